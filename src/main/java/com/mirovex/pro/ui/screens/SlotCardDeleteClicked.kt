/*
 * Closes the menu by clearing showMenu, then runs onDelete, so the menu is hidden before deletion
 * starts.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class SlotCardDeleteClicked(
    private val onDelete: () -> Unit,
    private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showMenu.value = false
        onDelete()
    }
}
