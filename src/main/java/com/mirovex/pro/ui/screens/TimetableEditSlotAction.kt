/*
 * Callback that marks its slot for editing by storing it in the shared editingSlot state,
 * replacing any slot stored there before.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.TimetableSlot

internal class TimetableEditSlotAction(
    private val slot: TimetableSlot,
    private val editingSlot: MutableState<TimetableSlot?>,
) : () -> Unit {
    override fun invoke() {
        editingSlot.value = slot
    }
}
