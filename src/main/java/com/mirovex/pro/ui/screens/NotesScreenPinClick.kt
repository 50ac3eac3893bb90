/*
 * Pin-button callback that asks the view model to update a copy of the note with isPinned flipped.
 */
package com.mirovex.pro.ui.screens

import com.mirovex.pro.data.QuickNote
import com.mirovex.pro.viewmodel.AppViewModel

internal class NotesScreenPinClick(
    private val vm: AppViewModel,
    private val note: QuickNote
) : Function0<Unit> {
    override fun invoke() {
        vm.updateNote(note.copy(isPinned = !note.isPinned))
    }
}
