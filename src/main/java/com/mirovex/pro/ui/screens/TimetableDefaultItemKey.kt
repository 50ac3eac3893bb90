package com.mirovex.pro.ui.screens

// Default per-item lambda of the lazy list: always yields null.
internal object TimetableDefaultItemKey : (Any?) -> Nothing? {
    /**
     * Returning null for every item means no item gets an explicit key.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
