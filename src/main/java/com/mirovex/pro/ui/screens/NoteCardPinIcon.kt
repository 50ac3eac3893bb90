/*
 * Builds a push-pin icon for a note card and returns it as a composable lambda instead of drawing
 * it, so the caller chooses where it appears.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.mirovex.pro.data.QuickNote
import com.mirovex.pro.ui.theme.PurplePrimary

/**
 * Pinned notes get a purple tint and unpinned ones light gray, and the icon has no content
 * description.
 */
internal fun NoteCardPinIcon(
    note: QuickNote
): @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.PushPin,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = if (note.isPinned) PurplePrimary else Color.LightGray
    )
}
