/*
 * Builds an attendance record from the form's shared state and passes it to the save callback.
 * Counts are held as text while editing and are parsed only here, on save.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.AttendanceRecord
import com.mirovex.pro.data.TimetableSlot

internal class AddAttendanceSaveAction(
    private val onSave: (AttendanceRecord) -> Unit,
    private val teacherId: Int,
    private val selectedSlot: MutableState<TimetableSlot?>,
    private val selectedClass: MutableState<String>,
    private val selectedDate: MutableState<String>,
    private val boys: MutableState<String>,
    private val girls: MutableState<String>,
    private val cwd: MutableState<String>,
    private val notes: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Without a chosen lesson nothing is saved, because the subject name comes from the slot.
        val slot = selectedSlot.value ?: return
        onSave(
            AttendanceRecord(
                teacherId = teacherId,
                subjectName = slot.subjectName,
                className = selectedClass.value,
                date = selectedDate.value,
                boysPresent = boys.value.toIntOrNull() ?: 0,
                girlsPresent = girls.value.toIntOrNull() ?: 0,
                cwdPresent = cwd.value.toIntOrNull() ?: 0,
                notes = notes.value,
            ),
        )
    }
}
