/*
 * Applies a menu pick by storing the slot, closing the menu and clearing the chosen class, so an
 * earlier class selection does not stay with a new lesson.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.TimetableSlot

internal class AddAttendanceSlotItemClick(
    private val slot: TimetableSlot,
    private val selectedSlot: MutableState<TimetableSlot?>,
    private val slotExpanded: MutableState<Boolean>,
    private val selectedClass: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        selectedSlot.value = slot
        slotExpanded.value = false
        selectedClass.value = ""
    }
}
