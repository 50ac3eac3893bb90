/*
 * Shows one status option's label as plain text inside a dropdown item.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class LessonPlanDialogStatusItemText(
    private val status: String,
) {
    @Composable
    operator fun invoke() {
            Text(status)
    }
}
