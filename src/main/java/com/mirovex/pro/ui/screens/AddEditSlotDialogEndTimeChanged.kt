/*
 * Stores each edited end-time string unparsed in the shared endTime state, and nothing here checks
 * its format.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

private class AddEditSlotDialogEndTimeChanged(
    private val endTime: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        endTime.value = it
    }
}
