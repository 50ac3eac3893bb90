/*
 * Draws the lesson picker as a read-only text field anchored to a dropdown listing the day's
 * timetable slots. The field shows the chosen slot or a prompt. The trailing arrow and the menu
 * both read the same shared expansion flag, so they change together. Picking an item sets the
 * slot, closes the menu and clears the class.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mirovex.pro.data.TimetableSlot

@OptIn(ExperimentalMaterial3Api::class)
internal class AddAttendanceSlotField(
    private val selectedSlot: MutableState<TimetableSlot?>,
    private val slotExpanded: MutableState<Boolean>,
    private val daySlots: List<TimetableSlot>,
    private val selectedClass: MutableState<String>,
) : @Composable (ExposedDropdownMenuBoxScope) -> Unit {
    @Composable
    override fun invoke(scope: ExposedDropdownMenuBoxScope) = with(scope) {
        OutlinedTextField(
            value = selectedSlot.value?.let { "P${it.periodNumber} – ${it.subjectName}" } ?: "Select lesson",
            onValueChange = AddAttendanceNoOpTextChange,
            modifier = Modifier.menuAnchor().fillMaxWidth(),
            readOnly = true,
            label = { Text("Lesson") },
            shape = RoundedCornerShape(10.dp),
            trailingIcon = AddAttendanceSlotTrailingIcon(slotExpanded),
        )
        ExposedDropdownMenu(
            expanded = slotExpanded.value,
            onDismissRequest = remember { AddAttendanceSlotDismiss(slotExpanded) },
            content = AddAttendanceSlotMenuItems(daySlots, selectedSlot, slotExpanded, selectedClass),
        )
    }
}
