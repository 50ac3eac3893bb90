/*
 * Copies each edited subject name into the shared subjectName state, replacing the previous text
 * unchanged.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

private class AddEditSlotDialogSubjectNameChanged(
    private val subjectName: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        subjectName.value = it
    }
}
