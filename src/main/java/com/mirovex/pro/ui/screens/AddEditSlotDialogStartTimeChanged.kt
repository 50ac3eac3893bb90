/*
 * Stores each edited start-time string unparsed in the shared startTime state, with no format
 * check.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

private class AddEditSlotDialogStartTimeChanged(
    private val startTime: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        startTime.value = it
    }
}
