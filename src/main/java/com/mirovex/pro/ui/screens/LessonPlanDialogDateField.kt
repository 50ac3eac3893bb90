/*
 * Shows the dialog's date picker with the shared date state and sends each change to a handler
 * that also clears the selected timetable slot.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.mirovex.pro.data.TimetableSlot
import com.mirovex.pro.ui.components.DatePickerField

internal class LessonPlanDialogDateField(
    private val dateState: MutableState<String>,
    private val selectedSlotState: MutableState<TimetableSlot?>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
            // remember keeps one handler across recompositions. It holds the state objects rather
            // than their values, so later edits are still written to the current state.
            val onDateChange = remember {
                    LessonPlanDialogDateChanged(
                        dateState,
                        selectedSlotState,
                    )
            }
            DatePickerField("Date", dateState.value, onDateChange, Modifier.fillMaxWidth())
    }
}
