/*
 * Renders one menu row with period, time range and subject, for example "P2 09:00–09:45  Maths"
 * for a period-2 slot.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.mirovex.pro.data.TimetableSlot

internal class AddAttendanceSlotItemText(
    private val slot: TimetableSlot,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("P${slot.periodNumber} ${slot.startTime}–${slot.endTime}  ${slot.subjectName}")
    }
}
