/*
 * Copies the lesson dropdown's requested open or closed state into the shared expansion flag.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class AddAttendanceSlotExpandedChanged(
    private val slotExpanded: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        slotExpanded.value = it
    }
}
