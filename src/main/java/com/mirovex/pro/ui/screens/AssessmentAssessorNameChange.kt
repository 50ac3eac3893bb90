/*
 * Copies each new assessor name into the held Compose state as is, including blank text.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class AssessmentAssessorNameChange(
    private val assessorNameState: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        assessorNameState.value = value
    }
}
