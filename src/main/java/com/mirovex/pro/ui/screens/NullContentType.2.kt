package com.mirovex.pro.ui.screens

// Default content type for list items: none.
object NullContentType : Function1<Any, Any?> {
    /**
     * A null type for every item puts all rows into one reuse group.
     */
    override fun invoke(item: Any): Any? = null
}
