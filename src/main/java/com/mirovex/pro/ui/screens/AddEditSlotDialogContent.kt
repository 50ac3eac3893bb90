/*
 * Renders the form for adding or editing one timetable period: a break/lesson switch, the fields
 * for the chosen kind, a period number, start and end times, and Cancel/Save buttons. It holds no
 * state of its own. Every field reads and writes a MutableState or MutableIntState owned by the
 * caller, so the caller must create and seed them, and typing recomposes this form from them. Save
 * passes those states, along with existingSlot, teacherId, day and onSave, to
 * AddEditSlotDialogSaveAction, whose result becomes the button's click handler.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import com.mirovex.pro.data.TimetableSlot
import com.mirovex.pro.ui.components.TimePickerField
import com.mirovex.pro.ui.theme.SubjectColors
import com.mirovex.pro.ui.theme.TealSecondary

/**
 * Content for the Add/Edit Slot dialog.
 *
 * All state variables that this composable reads/writes are passed in as parameters.
 */
@Composable
fun ColumnScope.AddEditSlotDialogContent(
    existingSlot: TimetableSlot?,
    teacherId: Int,
    day: String,
    isBreak: MutableState<Boolean>,
    breakLabel: MutableState<String>,
    subjectName: MutableState<String>,
    className: MutableState<String>,
    hasMultipleClasses: Boolean,
    roomNumber: MutableState<String>,
    colorIndex: MutableIntState,
    periodNumber: MutableState<String>,
    startTime: MutableState<String>,
    endTime: MutableState<String>,
    onSave: (TimetableSlot) -> Unit,
    onDismiss: () -> Unit
) {
    // Padding sits before verticalScroll, so the 20dp margin stays fixed while the content
    // scrolls. Scrolling lets the lesson fields, which are the tallest set, fit inside a dialog of
    // limited height.
    Column(
        modifier = Modifier.padding(20.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The title's wording depends only on whether existingSlot is null. Otherwise existingSlot
        // is used only to build the save action.
        Text(
            if (existingSlot != null) "Edit Period" else "Add Period",
            fontSize = 18.sp, fontWeight = FontWeight.Bold
        )

        // Break toggle
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Flipping the switch writes to the caller's isBreak state. That write triggers the
            // recomposition that swaps the break field for the lesson fields below.
            Switch(checked = isBreak.value, onCheckedChange = { isBreak.value = it })
            Spacer(Modifier.width(8.dp))
            // The label follows the same isBreak value as the switch, so the two always agree.
            Text(
                if (isBreak.value) "This is a Break" else "This is a Lesson",
                fontSize = 14.sp
            )
        }

        // Toggling only hides the other set of fields. Their state is kept, so switching back
        // restores what was typed, and Save stores the hidden values too.
        if (isBreak.value) {
            // The only field a break has. The subject, class, room and colour controls are not
            // composed while this branch is shown.
            OutlinedTextField(
                value = breakLabel.value,
                onValueChange = { breakLabel.value = it },
                label = { Text("Break Label") },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp)
            )
        } else {
            OutlinedTextField(
                value = subjectName.value, onValueChange = { subjectName.value = it },
                label = { Text("Subject *") }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp)
            )
            // hasMultipleClasses changes only the label and helper text. The field still takes any
            // free text, and commas are stored as typed.
            OutlinedTextField(
                value = className.value, onValueChange = { className.value = it },
                label = { Text("Class ${if (hasMultipleClasses) "(names — tap to pick)" else "(name only, no section)"}") },
                supportingText = {
                    Text(if (hasMultipleClasses) "Separate multiple classes with commas" else "Enter a single class name")
                },
                modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp)
            )
            OutlinedTextField(
                value = roomNumber.value, onValueChange = { roomNumber.value = it },
                label = { Text("Room Number") }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp)
            )

            Text("Subject Color", fontSize = 13.sp, fontWeight = FontWeight.Medium)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Only the first eight entries of SubjectColors are offered, and a swatch's
                // position i is written as the colour index. If colorIndex already holds 8 or
                // more, no swatch shows the 3dp black ring, and the value stays until a swatch is
                // tapped.
                SubjectColors.take(8).forEachIndexed { i, c ->
                    Box(Modifier.size(28.dp).clip(RoundedCornerShape(50)).background(c)
                        .clickable { colorIndex.value = i }
                        .border(if (colorIndex.value == i) 3.dp else 0.dp, Color.Black, RoundedCornerShape(50)))
                }
            }
        }

        // The field takes any text, since it has no keyboard type or filter. periodNumber
        // therefore holds a raw string until the save action reads it.
        OutlinedTextField(
            value = periodNumber.value, onValueChange = { periodNumber.value = it },
            label = { Text("Period Number") }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp)
        )

        // Each time picker gets weight 1f, so the two split the row's width equally.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // TimePickerField returns its chosen value through onValueChange into startTime.
            // Nothing here compares it with endTime.
            TimePickerField(
                label = "Start Time", value = startTime.value,
                onValueChange = { startTime.value = it },
                modifier = Modifier.weight(1f)
            )
            TimePickerField(
                label = "End Time", value = endTime.value,
                onValueChange = { endTime.value = it },
                modifier = Modifier.weight(1f)
            )
        }

        // Cancel and Save also carry weight 1f, so each takes half the row.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
            // Cancel calls onDismiss and nothing else. The caller's states keep whatever was typed
            // unless the caller resets them.
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text("Cancel") }
            // Saving keeps the existing id, or uses 0 when adding. A period number that isn't a
            // whole number, such as "" or "3a", is saved as 1. AddEditSlotDialogSaveAction saves
            // every field as typed, hidden ones too. Start and end times
            // are passed through as is, so an end before the start is not rejected here.
            Button(onClick = AddEditSlotDialogSaveAction(
                existingSlot, teacherId, day, onSave, periodNumber, subjectName, className,
                roomNumber, startTime, endTime, colorIndex, isBreak, breakLabel
            ), modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = TealSecondary)
            ) { Text("Save") }
        }
    }
}
