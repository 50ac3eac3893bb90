/*
 * Dismiss callback that closes the menu by clearing the shared expanded flag.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class CollapseMenu(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { expanded.value = false }
}
