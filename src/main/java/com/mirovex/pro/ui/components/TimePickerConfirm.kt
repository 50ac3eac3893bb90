/*
 * Confirm action for a time dialog: it reports the picked time as zero-padded HH:mm and then hides
 * the picker.
 */
package com.mirovex.pro.ui.components

import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState

internal class TimePickerConfirm(
    private val onTimeSelected: (String) -> Unit,
    private val state: TimePickerState,
    private val showPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // For example, hour 9 and minute 5 become "09:05".
        onTimeSelected(String.format("%02d:%02d", state.hour, state.minute))
        showPicker.value = false
    }
}
