/*
 * Confirm action for a date dialog: it formats the chosen day as yyyy-MM-dd, passes that string
 * on, and then hides the picker.
 */
package com.mirovex.pro.ui.components

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class DatePickerConfirm(
    private val datePickerState: DatePickerState,
    private val onDateSelected: (String) -> Unit,
    private val showPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // If no day is chosen, no date is reported, but the picker still closes.
        datePickerState.selectedDateMillis?.let {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).apply {
                // Formatting in UTC keeps the day the picker reports from shifting back by one in
                // time zones west of UTC.
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(Date(it))
            onDateSelected(date)
        }
        showPicker.value = false
    }
}
