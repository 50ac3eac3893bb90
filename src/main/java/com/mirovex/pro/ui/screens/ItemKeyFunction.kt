/*
 * Turns a per-item key lambda into one that takes a list index.
 */
package com.mirovex.pro.ui.screens

class ItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
