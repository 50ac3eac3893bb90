/*
 * Draws the standard dropdown trailing icon, reading expanded so its look follows whether the menu
 * is open.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class TrailingIconSlot(private val expanded: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded.value)
    }
}
