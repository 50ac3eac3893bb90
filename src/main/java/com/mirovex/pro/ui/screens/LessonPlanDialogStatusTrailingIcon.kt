/*
 * Draws the dropdown's standard trailing icon. It reads the expanded flag on each composition, so
 * the icon shows whether the status menu is open.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class LessonPlanDialogStatusTrailingIcon(
    private val statusExpandedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
            ExposedDropdownMenuDefaults.TrailingIcon(statusExpandedState.value)
    }
}
