/*
 * Shows a lesson plan's status string as small padded text in the colour the caller passes in.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirovex.pro.data.LessonPlan

internal class LessonPlanCardStatusText(
    private val plan: LessonPlan,
    private val statusColor: Color,
) {
    @Composable
    operator fun invoke() {
            // Text, modifier and colour are passed by position, and only the font size is named.
            Text(
                plan.status,
                Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                statusColor,
                fontSize = 11.sp,
            )
    }
}
