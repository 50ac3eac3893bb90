/*
 * Callback that copies the toggled Boolean into the dialog's shared pinned state unchanged.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class NoteDialogPinToggle(
    private val isPinned: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        isPinned.value = it
    }
}
