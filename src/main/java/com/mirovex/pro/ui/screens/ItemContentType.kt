/*
 * Turns an item-based content-type function into an index-based one over a fixed plan list.
 */
package com.mirovex.pro.ui.screens

import com.mirovex.pro.data.LessonPlan

class ItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<LessonPlan>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
