/*
 * Renders a read-only category text field with an exposed dropdown menu anchored to it. The field,
 * the trailing icon and each menu item share the same category and expanded state holders, so a
 * selection or a dismiss updates the whole control.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class CategoryField(
    private val isPremium: Boolean,
    private val category: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val categories: List<String>
) {
    @Composable
    operator fun ExposedDropdownMenuBoxScope.invoke() {
        // Typing is discarded and readOnly is set, so the category changes only through menu
        // selections; enabled follows isPremium.
        OutlinedTextField(
            value = category.value,
            onValueChange = EmptyTextHandler,
            readOnly = true,
            enabled = isPremium,
            label = { Text(Strings.CATEGORY_REQUIRED) },
            trailingIcon = { TrailingIconSlot(expanded)() },
            modifier = Modifier.fillMaxWidth().menuAnchor(),
            shape = RoundedCornerShape(10.dp)
        )
        // The menu's visibility follows expanded; a dismiss sets it to false and leaves the
        // category unchanged.
        ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = CollapseMenu(expanded)
        ) {
            with(CategoryMenuItems(categories, category, expanded)) { invoke() }
        }
    }
}
