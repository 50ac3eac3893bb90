package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Renders the dropdown menu content for status options.
 *
 * @param statusState Mutable state holding the currently selected status value.
 * @param statusExpandedState Mutable state controlling menu expansion.
 */
internal class LessonPlanDialogStatusMenuContent(
    private val statusState: MutableState<String>,
    private val statusExpandedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
            // The options are a fixed list of four, shown in this order. Statuses outside it can
            // be shown elsewhere but not picked here.
            for (status in listOf("Draft", "Ready", "Delivered", "Approved")) {
                val itemText = LessonPlanDialogStatusItemText(status)
                // Every item reuses the same group key, so remembered callbacks are matched by
                // loop position.
                // If the status at this position changes, the callback is rebuilt. Otherwise an
                // item could set a stale status.
                val onClick = remember(status) {
                        LessonPlanDialogStatusItemSelected(
                            status,
                            statusState,
                            statusExpandedState,
                        )
                }
                DropdownMenuItem(
                    text = { itemText() },
                    onClick = onClick,
                )
            }
    }
}
