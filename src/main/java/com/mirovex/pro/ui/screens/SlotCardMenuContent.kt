/*
 * Builds the Edit and Delete entries of a slot card's dropdown menu. Each entry's click handler is
 * made from the matching callback together with the shared showMenu state, which both handlers are
 * given.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.mirovex.pro.ui.theme.CoralError

internal class SlotCardMenuContent(
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit,
    private val showMenu: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The handler is remembered with onEdit as its key. A new SlotCardEditClicked is built
        // only when a different onEdit instance arrives, and recompositions with the same callback
        // reuse it.
        DropdownMenuItem(
            text = { Text("Edit") },
            onClick = remember(onEdit) { SlotCardEditClicked(onEdit, showMenu) },
            leadingIcon = { Icon(Icons.Default.Edit, null) },
        )
        // Keyed on onDelete in the same way as Edit. This icon is tinted CoralError while the Edit
        // icon keeps its default tint, and both icons pass null as their content description.
        DropdownMenuItem(
            text = { Text("Delete") },
            onClick = remember(onDelete) { SlotCardDeleteClicked(onDelete, showMenu) },
            leadingIcon = { Icon(Icons.Default.Delete, null, tint = CoralError) },
        )
    }
}
