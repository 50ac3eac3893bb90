/*
 * Draws the content of the attach button inside a row: an 18 dp icon, an 8 dp gap, then a label
 * picked from the shared file path state.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class AttachButtonLabel(private val filePath: MutableState<String>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        with(scope) {
            Icon(
                imageVector = Icons.Filled.AttachFile,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // A blank path, including one of only spaces, means nothing is attached yet, so the
            // label asks to attach; any other text offers a change.
            Text(text = if (filePath.value.isBlank()) "Attach PDF / Photo" else "Change Attachment")
        }
    }

}
