/*
 * Chooses the field label by multipleClasses: an example list of several classes when true, and a
 * single class label otherwise.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class AddEditSlotDialogClassesLabel(
    private val multipleClasses: Boolean
) {
    @Composable
    operator fun invoke() {
        Text(if (multipleClasses) "Classes (e.g. P3, P4, S1)" else "Class/Level")
    }
}
