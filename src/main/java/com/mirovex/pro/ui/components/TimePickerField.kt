package com.mirovex.pro.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Read-only field showing [value] ("HH:mm"); a tap or the clock icon opens a 24-hour time picker
 * whose OK reports the time in the same format.
 */
@Composable
fun TimePickerField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val show = remember { mutableStateOf(false) }
    PickerTextField(label, value, Icons.Default.Schedule, "Pick time", show, modifier)
    if (show.value) {
        // A blank or unparsable value starts the picker at 00:00.
        val parts = value.split(":")
        val state = rememberTimePickerState(
            initialHour = (parts.getOrNull(0)?.trim()?.toIntOrNull() ?: 0).coerceIn(0, 23),
            initialMinute = (parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0).coerceIn(0, 59),
            is24Hour = true,
        )
        AlertDialog(
            onDismissRequest = TimePickerDismiss(show),
            confirmButton = { TextButton(onClick = TimePickerConfirm(onValueChange, state, show)) { Text("OK") } },
            dismissButton = { TextButton(onClick = TimePickerDismiss(show)) { Text("Cancel") } },
            title = { Text(label) },
            text = { TimePicker(state) },
        )
    }
}
