/*
 * Stores the chosen date text in the held Compose state as is, with no format check.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class AssessmentSelectedDateChange(
    private val selectedDateState: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        selectedDateState.value = value
    }
}
