/*
 * Sets the shared isBreak flag to each boolean it receives, overwriting the earlier value.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

private class AddEditSlotDialogIsBreakChanged(
    private val isBreak: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        isBreak.value = it
    }
}
