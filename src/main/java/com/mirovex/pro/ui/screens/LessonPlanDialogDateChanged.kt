/*
 * Callback for a date change that stores the new date text.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.TimetableSlot

internal class LessonPlanDialogDateChanged(
    private val dateState: MutableState<String>,
    private val selectedSlotState: MutableState<TimetableSlot?>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        dateState.value = it
        // Clears the slot chosen for the old date so it cannot carry over to the new one.
        selectedSlotState.value = null
    }
}
