/*
 * Menu callback that clears the chosen timetable slot, leaving no slot selected, and then closes
 * the slot menu.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.TimetableSlot

private class SelectNoSlot(
    private val selectedSlot: MutableState<TimetableSlot?>,
    private val slotExpanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        selectedSlot.value = null
        slotExpanded.value = false
    }
}
