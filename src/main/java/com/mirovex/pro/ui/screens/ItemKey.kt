/*
 * Turns an item-based key function into an index-based one over a fixed plan list.
 */
package com.mirovex.pro.ui.screens

import com.mirovex.pro.data.LessonPlan

class ItemKey(
    private val key: (Any) -> Any,
    private val items: List<LessonPlan>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
