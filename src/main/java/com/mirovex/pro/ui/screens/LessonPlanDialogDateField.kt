package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.mirovex.pro.data.TimetableSlot
import com.mirovex.pro.ui.components.DatePickerField

/**
 * Lazy list item that shows the date picker and wires its change callback to the dialog states.
 */
internal class LessonPlanDialogDateField(
    private val dateState: MutableState<String>,
    private val selectedSlotState: MutableState<TimetableSlot?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        composer: Composer,
        p1: Int,
    ) {
        // When the change flags in p1 report nothing changed and the composer is skipping, the
        // item is skipped entirely.
        if (p1 and 81 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-50250395, p1, -1, "com.mirovex.pro.ui.screens.LessonPlanDialog.<anonymous>.<anonymous>.<anonymous> (LessonPlanScreen.kt:195)")
            }
            val date = dateValue(dateState)
            // The remembered callback lives in this group; the start and end calls must stay
            // paired around it.
            composer.startReplaceableGroup(-1732270006)
            val dateStateLocal = dateState
            val selectedSlotStateLocal = selectedSlotState
            var objectValue = composer.rememberedValue()
            // The callback is built only on first composition, so DatePickerField receives the
            // same instance on every recomposition.
            if (objectValue == Composer.Empty) {
                objectValue =
                    LessonPlanDialogDateChanged(
                        dateStateLocal,
                        selectedSlotStateLocal,
                    )
                composer.updateRememberedValue(objectValue)
            }
            objectValue as Function1<String, Unit>
            composer.endReplaceableGroup()
            DatePickerField("Date", date, objectValue, Modifier.fillMaxWidth())
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
