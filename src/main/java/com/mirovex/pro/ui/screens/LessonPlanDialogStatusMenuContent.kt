package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda

/**
 * Renders the dropdown menu content for status options.
 *
 * @param statusState Mutable state holding the currently selected status value.
 * @param statusExpandedState Mutable state controlling menu expansion.
 */
internal class LessonPlanDialogStatusMenuContent(
    private val statusState: MutableState<String>,
    private val statusExpandedState: MutableState<Boolean>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        ColumnScope: ColumnScope,
        composer: Composer,
        p2: Int,
    ) {
        // When the change flags in p2 report nothing changed and the composer is skipping, the
        // whole menu body is skipped.
        if (p2 and 81 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    98319871,
                    p2,
                    -1,
                    "com.mirovex.pro.ui.screens.LessonPlanDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LessonPlanScreen.kt:239)",
                )
            }
            // The options are a fixed list of four, shown in this order. Statuses outside it can
            // be shown elsewhere but not picked here.
            for (status in listOf("Draft", "Ready", "Delivered", "Approved")) {
                val itemText =
                    composableLambda(
                        composer,
                        -674560897,
                        true,
                        LessonPlanDialogStatusItemText(status),
                    ) as Function2<Composer, Int, Unit>
                // Every item reuses the same group key, so remembered callbacks are matched by
                // loop position.
                composer.startReplaceableGroup(2039720600)
                val changed = composer.changed(status)
                var onClick = composer.rememberedValue()
                // If the status at this position changes, the callback is rebuilt. Otherwise an
                // item could set a stale status.
                if (changed || onClick == Composer.Empty) {
                    onClick =
                        LessonPlanDialogStatusItemSelected(
                            status,
                            statusState,
                            statusExpandedState,
                        )
                    composer.updateRememberedValue(onClick)
                }
                onClick as Function0<Unit>
                composer.endReplaceableGroup()
                DropdownMenuItem(
                    text = itemText,
                    onClick = onClick,
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
