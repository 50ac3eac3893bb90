/*
 * Draws one category name as plain text for a dropdown item.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class CategoryLabel(private val text: String) {
    @Composable
    operator fun invoke() {
        Text(text)
    }
}
