/*
 * Copies each new assessor comment into the held Compose state as is, with no trimming.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class AssessmentAssessorCommentChange(
    private val assessorCommentState: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        assessorCommentState.value = value
    }
}
