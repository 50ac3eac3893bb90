/*
 * Stores typed text unparsed; ExamResultDialogSaveAction later parses it as an integer, defaulting
 * to 0.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class ExamResultDialogHighestScoreSetter(
    private val highestScore: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        highestScore.value = it
    }
}
