/*
 * Copies whatever expanded value the dropdown reports straight into the shared slot flag.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

private class SlotExpandedChange(private val slotExpanded: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        slotExpanded.value = expanded
    }
}
