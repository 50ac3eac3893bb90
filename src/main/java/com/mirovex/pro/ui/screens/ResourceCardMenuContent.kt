/*
 * Renders the card menu's single Delete entry. Its click handler is a DeleteResourceAction,
 * remembered per onDelete, so a click first sets the shared showMenu flag to false and then runs
 * onDelete.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ResourceCardMenuContent(
  private val onDelete: () -> Unit,
  private val showMenu: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    DropdownMenuItem(
      text = { Text("Delete") },
      // Re-created only when the delete callback changes
      onClick = remember(onDelete) { DeleteResourceAction(onDelete = onDelete, showMenu = showMenu) },
    )
  }
}
