package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Top app bar actions: an icon button whose click handler, kept across
 * recompositions with `remember { }`, opens the dialog.
 */
@Composable
internal fun RowScope.AttendanceTopBarActions(
    showDialog: MutableState<Boolean>,
) {
    // Without keys, remember keeps the action built on first composition, so a different
    // showDialog passed later is never used.
    val openDialog = remember { OpenDialogAction(showDialog) }
    IconButton(onClick = openDialog) {
        Icon(Icons.Default.Add, "")
    }
}
