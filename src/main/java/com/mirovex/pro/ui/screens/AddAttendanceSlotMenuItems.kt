/*
 * Emits one dropdown item per timetable slot of the day, in list order, each with its own label
 * and click handler.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.mirovex.pro.data.TimetableSlot

internal class AddAttendanceSlotMenuItems(
    private val daySlots: List<TimetableSlot>,
    private val selectedSlot: MutableState<TimetableSlot?>,
    private val slotExpanded: MutableState<Boolean>,
    private val selectedClass: MutableState<String>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        daySlots.forEach { slot ->
            val text = remember(slot) { AddAttendanceSlotItemText(slot) }
            val onClick = remember(slot) {
                AddAttendanceSlotItemClick(slot, selectedSlot, slotExpanded, selectedClass)
            }
            DropdownMenuItem(text = text, onClick = onClick)
        }
    }
}
