/*
 * Callback that hides the date picker without reporting any date.
 */
package com.mirovex.pro.ui.components

import androidx.compose.runtime.MutableState

internal class DatePickerDismiss(private val showPicker: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showPicker.value = false }
}
