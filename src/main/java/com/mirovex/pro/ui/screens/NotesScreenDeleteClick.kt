/*
 * Delete-button callback that only asks for confirmation: it stores its note in showDeleteConfirm
 * and deletes nothing.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.QuickNote

internal class NotesScreenDeleteClick(
    private val note: QuickNote,
    private val showDeleteConfirm: MutableState<QuickNote?>
) : Function0<Unit> {
    override fun invoke() {
        showDeleteConfirm.value = note
    }
}
