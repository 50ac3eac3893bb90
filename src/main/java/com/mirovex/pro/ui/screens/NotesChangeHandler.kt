package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class NotesChangeHandler(private val notes: MutableState<String>) : (String) -> Unit {
    /**
     * Text field callback that stores every edit in the notes state.
     */
    override fun invoke(it: String) { notes.value = it }
}
