package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.TimetableSlot
import com.mirovex.pro.ui.theme.SubjectColors
import androidx.compose.ui.graphics.toArgb

/**
 * Builds a TimetableSlot from the current dialog state and passes it to onSave.
 */
internal class AddEditSlotDialogSaveAction(
    private val existing: TimetableSlot?,
    private val teacherId: Int,
    private val day: String,
    private val onSave: (TimetableSlot) -> Unit,
    private val period: MutableState<String>,
    private val subjectName: MutableState<String>,
    private val classes: MutableState<String>,
    private val room: MutableState<String>,
    private val startTime: MutableState<String>,
    private val endTime: MutableState<String>,
    private val selectedColorIdx: MutableIntState,
    private val isBreak: MutableState<Boolean>,
    private val breakLabel: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // A new slot gets id 0. A blank or non-numeric period becomes 1. The colour keeps only its
        // RGB bits, so opaque red 0xFFFF0000 is stored as "#FF0000". selectedColorIdx must be a
        // valid index into SubjectColors, or building the slot throws.
        val slot = TimetableSlot(
            id = existing?.id ?: 0,
            teacherId = teacherId,
            dayOfWeek = day,
            periodNumber = period.value.toIntOrNull() ?: 1,
            subjectName = subjectName.value,
            classes = classes.value,
            room = room.value,
            startTime = startTime.value,
            endTime = endTime.value,
            // Stored as #RRGGBB, alpha dropped
            colorHex = "#%06X".format(SubjectColors[selectedColorIdx.intValue].toArgb() and 0xFFFFFF),
            isBreak = isBreak.value,
            breakLabel = breakLabel.value
        )
        onSave(slot)
    }
}
