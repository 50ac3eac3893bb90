/*
 * Emits one dropdown item per category in list order; each click runs a SelectCategory that stores
 * that name and closes the menu through the shared states.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class CategoryMenuItems(
    private val categories: List<String>,
    private val category: MutableState<String>,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // An empty list shows no items.
        categories.forEach { text ->
            DropdownMenuItem(
                text = { CategoryLabel(text)() },
                onClick = SelectCategory(text, category, expanded)
            )
        }
    }
}
