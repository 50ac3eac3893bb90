/*
 * Draws the standard exposed-dropdown arrow icon. It reads the shared expanded flag during
 * composition, so the arrow redraws to match whenever the menu opens or closes.
 */
package com.mirovex.pro.ui.components

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class CountryCodePickerTrailingIcon(private val expanded: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
    }
}
