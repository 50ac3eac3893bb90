/*
 * Edit-button callback that puts its note into the shared editNote state as the note to edit.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.QuickNote

internal class NotesScreenEditClick(
    private val note: QuickNote,
    private val editNote: MutableState<QuickNote?>
) : Function0<Unit> {
    override fun invoke() {
        editNote.value = note
    }
}
