package com.mirovex.pro.ui.screens

// Default content type for list items: none.
/**
 * Returns null for every item, so all items share one content type.
 */
object NullContentType : (Any?) -> Any? {
    /**
     * A null type for every item puts all rows into one reuse group.
     */
    override fun invoke(item: Any?): Any? = null
}
