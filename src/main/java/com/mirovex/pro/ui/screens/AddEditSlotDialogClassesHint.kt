/*
 * Shows the comma-separation hint only when multipleClasses is true, and otherwise adds nothing to
 * the composition.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class AddEditSlotDialogClassesHint(
    private val multipleClasses: Boolean
) {
    @Composable
    operator fun invoke() {
        if (multipleClasses) {
            Text("Comma-separated for multiple classes")
        }
    }
}
