/*
 * Draws the standard dropdown arrow for the lesson field, following the shared expansion flag so
 * it flips whenever the menu opens or closes.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal class AddAttendanceSlotTrailingIcon(
    private val slotExpanded: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = slotExpanded.value)
    }
}
