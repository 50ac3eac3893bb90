/*
 * Copies each edit into the exam-title state, which the save action passes through unchanged.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class ExamResultDialogExamTitleSetter(
    private val examTitle: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        examTitle.value = it
    }
}
