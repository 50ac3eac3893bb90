/*
 * Confirms a pending delete by asking the view model to delete the note, then clearing
 * showDeleteConfirm.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.QuickNote
import com.mirovex.pro.viewmodel.AppViewModel

internal class NotesScreenDeleteConfirm(
    private val vm: AppViewModel,
    private val noteToDelete: QuickNote,
    private val showDeleteConfirm: MutableState<QuickNote?>
) : Function0<Unit> {
    override fun invoke() {
        vm.deleteNote(noteToDelete)
        // Resetting to null clears the request set by NotesScreenDeleteClick.
        showDeleteConfirm.value = null
    }
}
