package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Dropdown body for one slot card, with the edit item listed above the delete item.
 */
internal class SlotCardMenuContent(
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit,
    private val showMenu: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        DropdownMenuItem(
            text = ComposableSingletons.TimetableScreenKt.lambda10,
            onClick = remember(onEdit) { SlotCardEditClicked(onEdit, showMenu) },
            leadingIcon = ComposableSingletons.TimetableScreenKt.lambda11,
        )
        DropdownMenuItem(
            text = ComposableSingletons.TimetableScreenKt.lambda12,
            onClick = remember(onDelete) { SlotCardDeleteClicked(onDelete, showMenu) },
            leadingIcon = ComposableSingletons.TimetableScreenKt.lambda13,
        )
    }
}
