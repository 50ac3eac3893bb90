/*
 * Copies each edit into the notes state, which the save action saves as free text.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class ExamResultDialogNotesSetter(
    private val notes: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        notes.value = it
    }
}
