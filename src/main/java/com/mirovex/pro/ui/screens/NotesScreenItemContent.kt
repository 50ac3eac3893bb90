/*
 * Produces the per-index body of a lazy list of notes, and wires each NoteCard to callbacks that
 * share the screen's edit and delete-confirm state.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.mirovex.pro.data.QuickNote
import com.mirovex.pro.viewmodel.AppViewModel

fun NotesScreenItemContent(
    items: List<QuickNote>,
    editNote: MutableState<QuickNote?>,
    showDeleteConfirm: MutableState<QuickNote?>,
    vm: AppViewModel
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val note = items[index]
    NoteCard(
        note = note,
        onEdit = remember(note) { NotesScreenEditClick(note, editNote) },
        onDelete = remember(note) { NotesScreenDeleteClick(note, showDeleteConfirm) },
        onPin = NotesScreenPinClick(vm, note)
    )
}
