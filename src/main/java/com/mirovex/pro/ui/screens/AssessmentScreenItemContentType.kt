package com.mirovex.pro.ui.screens

// Default content type for list items: every item has none.
object AssessmentScreenItemContentType : Function1<Any?, Any?> {
    /**
     * Null for every item puts all list items under one shared content type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
