/*
 * Trailing icon for the slot dropdown; it reads the expanded flag each time it composes, so the
 * arrow follows whenever that menu opens or closes.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
private class SlotTrailingIcon(private val slotExpanded: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(slotExpanded.value)
    }

}
