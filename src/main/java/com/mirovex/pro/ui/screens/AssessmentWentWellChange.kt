/*
 * Stores the went-well text in the held Compose state unchanged, replacing the previous value.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class AssessmentWentWellChange(
    private val wentWellState: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        wentWellState.value = value
    }
}
