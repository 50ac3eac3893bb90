/*
 * Turns a per-note key function into an index-based one by looking up items[i].
 */
package com.mirovex.pro.ui.screens

import com.mirovex.pro.data.QuickNote

class NotesScreenItemKey(
    private val key: Function1<QuickNote, Any>,
    private val items: List<QuickNote>
) : Function1<Int, Any> {
    override fun invoke(i: Int) = key(items[i])
}
