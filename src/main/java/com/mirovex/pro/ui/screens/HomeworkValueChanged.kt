package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Each edit forwards this state and the new text to lessonPlanDialogLambda37.
 */
internal class HomeworkValueChanged(private val homework: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) = lessonPlanDialogLambda37(homework, value)
}
