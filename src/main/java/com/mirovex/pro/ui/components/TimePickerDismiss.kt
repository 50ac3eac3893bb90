/*
 * Callback that hides the time picker without reporting any time.
 */
package com.mirovex.pro.ui.components

import androidx.compose.runtime.MutableState

internal class TimePickerDismiss(private val showPicker: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showPicker.value = false }
}
