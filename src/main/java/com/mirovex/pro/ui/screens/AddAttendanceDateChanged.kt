/*
 * Stores a newly picked date and clears the chosen lesson and class, so no lesson or class picked
 * under an earlier date stays selected.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.TimetableSlot

internal class AddAttendanceDateChanged(
    private val selectedDate: MutableState<String>,
    private val selectedSlot: MutableState<TimetableSlot?>,
    private val selectedClass: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        selectedDate.value = it
        selectedSlot.value = null
        selectedClass.value = ""
    }
}
