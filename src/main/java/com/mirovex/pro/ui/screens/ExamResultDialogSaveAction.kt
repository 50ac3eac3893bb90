/*
 * Builds an ExamResult from the dialog's text states and hands it to onSave. Editing starts from
 * initial, so fields not set here, such as id, survive the copy; a new entry starts from a default
 * ExamResult. Each call reads the states' current values, so later edits are picked up.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.ExamResult

internal class ExamResultDialogSaveAction(
    private val onSave: (ExamResult) -> Unit,
    private val initial: ExamResult?,
    private val subjectName: MutableState<String>,
    private val className: MutableState<String>,
    private val examTitle: MutableState<String>,
    private val date: MutableState<String>,
    private val totalMarks: MutableState<String>,
    private val boysCount: MutableState<String>,
    private val girlsCount: MutableState<String>,
    private val boysAverage: MutableState<String>,
    private val girlsAverage: MutableState<String>,
    private val passCount: MutableState<String>,
    private val failCount: MutableState<String>,
    private val highestScore: MutableState<String>,
    private val lowestScore: MutableState<String>,
    private val notes: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onSave(
            (initial ?: ExamResult()).copy(
                subjectName = subjectName.value,
                className = className.value,
                examTitle = examTitle.value,
                date = date.value,
                totalMarks = totalMarks.value.toIntOrNull() ?: 100,
                boysCount = boysCount.value.toIntOrNull() ?: 0,
                girlsCount = girlsCount.value.toIntOrNull() ?: 0,
                boysAverage = boysAverage.value.toFloatOrNull() ?: 0f,
                girlsAverage = girlsAverage.value.toFloatOrNull() ?: 0f,
                passCount = passCount.value.toIntOrNull() ?: 0,
                failCount = failCount.value.toIntOrNull() ?: 0,
                highestScore = highestScore.value.toIntOrNull() ?: 0,
                lowestScore = lowestScore.value.toIntOrNull() ?: 0,
                notes = notes.value
            )
        )
    }
}
