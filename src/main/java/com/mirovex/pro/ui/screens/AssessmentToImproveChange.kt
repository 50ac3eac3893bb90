/*
 * Stores the to-improve text in the held Compose state as is, replacing the previous value.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class AssessmentToImproveChange(
    private val toImproveState: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        toImproveState.value = value
    }
}
