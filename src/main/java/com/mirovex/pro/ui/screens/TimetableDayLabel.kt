/*
 * Composable day label that shows the first three characters of the day name, in bold only when it
 * equals the selected day held in shared state.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

internal class TimetableDayLabel(
    private val day: String,
    private val selectedDay: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // For example, "Monday" shows as "Mon", and a name shorter than three characters is shown
        // whole. Reading selectedDay.value here makes the label recompose when the selection
        // changes.
        Text(
            text = day.take(3),
            fontWeight = if (selectedDay.value == day) {
                FontWeight.Bold
            } else {
                FontWeight.Normal
            },
        )
    }
}
