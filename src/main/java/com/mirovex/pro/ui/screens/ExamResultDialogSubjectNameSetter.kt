/*
 * Stores typed text in the subject-name state; the save action saves it unchanged.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class ExamResultDialogSubjectNameSetter(
    private val subjectName: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        subjectName.value = it
    }
}
