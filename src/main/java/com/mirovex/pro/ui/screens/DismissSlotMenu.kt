/*
 * Dismiss callback that closes the slot menu by clearing its flag.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

private class DismissSlotMenu(private val slotExpanded: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        slotExpanded.value = false
    }
}
