/*
 * Turns a per-item content-type lambda into one that takes a list index.
 */
package com.mirovex.pro.ui.screens

class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
