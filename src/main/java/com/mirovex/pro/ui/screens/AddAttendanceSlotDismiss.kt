/*
 * Closes the lesson menu on dismissal by clearing its shared expansion flag.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class AddAttendanceSlotDismiss(
    private val slotExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        slotExpanded.value = false
    }
}
