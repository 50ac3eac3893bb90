/*
 * Stores typed text unparsed; the save action parses it, defaulting to 100 when not an integer.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class ExamResultDialogTotalMarksSetter(
    private val totalMarks: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        totalMarks.value = it
    }
}
