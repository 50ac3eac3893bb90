/*
 * Click callback that stores its name as the chosen category and closes the shared menu.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class SelectCategory(
    private val text: String,
    private val category: MutableState<String>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { category.value = text; expanded.value = false }
}
