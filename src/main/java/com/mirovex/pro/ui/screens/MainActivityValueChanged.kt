package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Each edit forwards this state and the new text to lessonPlanDialogLambda31.
 */
internal class MainActivityValueChanged(private val mainActivity: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) = lessonPlanDialogLambda31(mainActivity, value)
}
