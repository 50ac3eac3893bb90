package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Each edit stores the new text in the assessment method state.
 */
internal class AssessmentMethodValueChanged(private val assessment: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) { assessment.value = value }
}
