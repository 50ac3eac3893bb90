/*
 * Click handler that makes its day the selected one by writing it into the shared selectedDay
 * state.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class TimetableDaySelectAction(
    private val day: String,
    private val selectedDay: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        selectedDay.value = day
    }
}
