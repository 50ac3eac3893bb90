/*
 * Renders a full-width text field that shows the receiver's subject; each edit replaces that
 * property.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.mirovex.pro.ui.components.VisibleTextField

// ─── Subject / Topic ─────────────────────────────────────────────────────────

@Composable
operator fun SubjectFieldItem.invoke() {
        // Unlike the objectives field, this one sets no maxLines.
        VisibleTextField(
        value     = subject,
        onValueChange  = { subject = it },
        label     = "Subject / Topic",
        modifier  = Modifier.fillMaxWidth()
    )
}
