/*
 * Shows a dropdown that links the entry to one of the receiver's day slots, or to no slot. Nothing
 * is drawn when daySlots is empty. The read-only anchor field shows the chosen slot's period and
 * subject. Choosing a slot also copies its subject name into subject, replacing anything typed
 * there. slotExpanded holds the open state, which the box, the menu and every item's click share.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.mirovex.pro.data.TimetableSlot

// ─── Slot link dropdown (only rendered when day slots exist) ─────────────────

@Composable
operator fun SlotDropdownItem.invoke() {
        // Returning early means no empty menu can be opened; selectedSlot is left unchanged.
        if (daySlots.isEmpty()) return
    ExposedDropdownMenuBox(
        expanded = slotExpanded,
        onExpandedChange = { slotExpanded = it }
    ) {
        // onValueChange does nothing because the text comes only from selectedSlot; for example,
        // period 3 in Maths shows "P3 – Maths".
        OutlinedTextField(
            value = selectedSlot?.let { "P${it.periodNumber} – ${it.subjectName}" } ?: "Link to timetable slot",
            onValueChange = {},
            readOnly = true,
            modifier = Modifier.menuAnchor().fillMaxWidth(),
            label = { Text("Timetable slot") },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = slotExpanded)
            },
            shape = RoundedCornerShape(10.dp)
        )
        ExposedDropdownMenu(
            expanded = slotExpanded,
            onDismissRequest = { slotExpanded = false }
        ) {
            // Clearing the link leaves subject as it was.
            DropdownMenuItem(
                text = { Text("No slot link", color = MaterialTheme.colorScheme.onSurfaceVariant) },
                onClick = { selectedSlot = null; slotExpanded = false }
            )
            daySlots.forEach { ts ->
                DropdownMenuItem(
                    text = {
                        Text(
                            "P${ts.periodNumber} – ${ts.startTime}–${ts.endTime}  ${ts.subjectName}",
                            fontWeight = FontWeight.SemiBold
                        )
                    },
                    onClick = {
                        selectedSlot = ts
                        subject = ts.subjectName
                        slotExpanded = false
                    }
                )
            }
        }
    }
}
