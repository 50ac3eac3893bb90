/*
 * Stores typed text unparsed; ExamResultDialogSaveAction later parses it as a float, defaulting to
 * 0f.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class ExamResultDialogBoysAverageSetter(
    private val boysAverage: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        boysAverage.value = it
    }
}
