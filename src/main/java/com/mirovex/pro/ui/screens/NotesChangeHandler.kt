package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class NotesChangeHandler(private val notes: MutableState<String>) : (String) -> Unit {
    /**
     * Text field callback that passes every edit to the notes state through setNotesValue.
     */
    override fun invoke(it: String) { setNotesValue(notes, it) }
}
