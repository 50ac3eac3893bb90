/*
 * Cancels a pending delete by setting showDeleteConfirm to null and leaving the note untouched.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.QuickNote

internal class NotesScreenDismissDeleteConfirm(
    private val showDeleteConfirm: MutableState<QuickNote?>
) : Function0<Unit> {
    override fun invoke() {
        showDeleteConfirm.value = null
    }
}
