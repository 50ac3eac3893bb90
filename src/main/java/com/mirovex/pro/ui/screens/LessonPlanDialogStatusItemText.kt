package com.mirovex.pro.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Label for one status option, fixed at construction.
 */
internal class LessonPlanDialogStatusItemText(
    private val status: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        p1: Int,
    ) {
        // When the change flags in p1 report nothing changed and the composer is skipping, the
        // label is not redrawn.
        if (p1 and 11 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -674560897,
                    p1,
                    -1,
                    "com.mirovex.pro.ui.screens.LessonPlanDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LessonPlanScreen.kt:240)",
                )
            }
            Text(status)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
