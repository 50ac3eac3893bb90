package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirovex.pro.data.LessonPlan

/**
 * Draws a lesson plan's status as small padded text. The plan and colour are fixed when the
 * instance is built, so a new colour needs a new instance.
 */
internal class LessonPlanCardStatusText(
    private val plan: LessonPlan,
    private val statusColor: Long,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        p1: Int,
    ) {
        // When the change flags in p1 report nothing changed and the composer is skipping, the
        // earlier output is kept and nothing is redrawn.
        if (p1 and 11 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1814146582,
                    p1,
                    -1,
                    "com.mirovex.pro.ui.screens.LessonPlanCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LessonPlanScreen.kt:116)",
                )
            }
            Text(
                plan.status,
                Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                // statusColor holds the packed Color value
                Color(statusColor.toULong()),
                fontSize = 11.sp,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
