/*
 * Key function that maps a note to its id and ignores its other fields.
 */
package com.mirovex.pro.ui.screens

import com.mirovex.pro.data.QuickNote

internal object NotesScreenKeySelector : Function1<QuickNote, Any> {
    override fun invoke(it: QuickNote) = it.id
}
