/*
 * Text-change callback that writes each new value straight into the dialog's shared content state.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class NoteDialogContentChange(
    private val content: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        content.value = it
    }
}
