/*
 * Stores the subject text in the held Compose state unchanged, so blank names are accepted.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class AssessmentSubjectChange(
    private val subjectState: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        subjectState.value = value
    }
}
