/*
 * Callback that asks the view model to delete the one slot it was built with.
 */
package com.mirovex.pro.ui.screens

import com.mirovex.pro.data.TimetableSlot
import com.mirovex.pro.viewmodel.AppViewModel

internal class TimetableDeleteSlotAction(
    private val vm: AppViewModel,
    private val slot: TimetableSlot,
) : () -> Unit {
    override fun invoke() {
        vm.deleteSlot(slot)
    }
}
