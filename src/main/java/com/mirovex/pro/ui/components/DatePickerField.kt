package com.mirovex.pro.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Read-only field showing [value] ("yyyy-MM-dd"); a tap or the calendar icon opens a date picker
 * whose OK reports the picked day in the same format.
 */
@Composable
fun DatePickerField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val show = remember { mutableStateOf(false) }
    PickerTextField(label, value, Icons.Default.DateRange, "Pick date", show, modifier)
    if (show.value) {
        // UTC, as DatePickerConfirm formats in UTC; a blank or unparsable value preselects nothing.
        val initial = runCatching {
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(value)?.time
        }.getOrNull()
        val state = rememberDatePickerState(initialSelectedDateMillis = initial)
        DatePickerDialog(
            onDismissRequest = DatePickerDismiss(show),
            confirmButton = { TextButton(onClick = DatePickerConfirm(state, onValueChange, show)) { Text("OK") } },
            dismissButton = { TextButton(onClick = DatePickerDismiss(show)) { Text("Cancel") } },
        ) {
            DatePicker(state)
        }
    }
}
