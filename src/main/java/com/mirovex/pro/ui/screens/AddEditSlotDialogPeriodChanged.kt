/*
 * Stores the period text as typed, and nothing here converts it to a number.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

private class AddEditSlotDialogPeriodChanged(
    private val period: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        period.value = it
    }
}
