/*
 * Turns a per-note content-type function into an index-based one, and an index outside items
 * throws.
 */
package com.mirovex.pro.ui.screens

import com.mirovex.pro.data.QuickNote

class NotesScreenItemType(
    private val contentType: Function1<QuickNote, Any?>,
    private val items: List<QuickNote>
) : Function1<Int, Any?> {
    override fun invoke(i: Int) = contentType(items[i])
}
