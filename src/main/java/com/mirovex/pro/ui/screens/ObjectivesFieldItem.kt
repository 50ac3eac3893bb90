/*
 * Renders an editable, full-width text field that shows the receiver's objectives and writes each
 * edit straight back to that property.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.mirovex.pro.ui.components.VisibleTextField

// ─── Learning Objectives ─────────────────────────────────────────────────────

@Composable
operator fun ObjectivesFieldItem.invoke() {
        // The field reads and writes the same objectives property, so each keystroke updates it
        // and the field redraws.
        VisibleTextField(
        value      = objectives,
        onValueChange   = { objectives = it },
        label      = "Learning Objectives",
        modifier   = Modifier.fillMaxWidth(),
        maxLines   = 2
    )
}
