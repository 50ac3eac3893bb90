/*
 * Text-change callback that writes each new value into the dialog's shared title state.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class NoteDialogTitleChange(
    private val title: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        title.value = it
    }
}
