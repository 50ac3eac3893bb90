/*
 * Index-to-item adapter for keys: it returns key(items[index]) as the row's key.
 */
package com.mirovex.pro.ui.screens

internal class TimetableItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
