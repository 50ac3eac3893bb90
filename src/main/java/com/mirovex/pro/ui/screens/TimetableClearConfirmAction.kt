/*
 * Handles confirming the clear: asks the view model to clear the timetable, then hides the
 * confirmation.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.viewmodel.AppViewModel

internal class TimetableClearConfirmAction(
    private val vm: AppViewModel,
    private val showClearConfirm: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        vm.clearTimetable()
        // Hiding comes after the clear call, so the flag stays true until clearTimetable returns.
        showClearConfirm.value = false
    }
}
