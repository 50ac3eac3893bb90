package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Each edit forwards this state and the new text to lessonPlanDialogLambda34.
 */
internal class AssessmentValueChanged(private val assessment: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) = lessonPlanDialogLambda34(assessment, value)
}
