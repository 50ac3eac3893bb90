package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Each edit forwards this state and the new text to lessonPlanDialogLambda28.
 */
internal class IntroductionValueChanged(private val introduction: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) = lessonPlanDialogLambda28(introduction, value)
}
