package com.mirovex.pro.ui.screens

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Dropdown arrow whose direction follows the status menu's expanded state.
 */
internal class LessonPlanDialogStatusTrailingIcon(
    private val statusExpandedState: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        p1: Int,
    ) {
        // When the change flags in p1 report nothing changed and the composer is skipping, the
        // icon is not redrawn.
        if (p1 and 11 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1925999385,
                    p1,
                    -1,
                    "com.mirovex.pro.ui.screens.LessonPlanDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LessonPlanScreen.kt:235)",
                )
            }
            // The expanded state is read during composition, so flipping it recomposes this icon.
            ExposedDropdownMenuDefaults.TrailingIcon(statusExpandedValue(statusExpandedState))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
