/*
 * Adapts a per-item contentType function to an index-based one by passing items[index] to it.
 */
package com.mirovex.pro.ui.screens

internal class TimetableItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
