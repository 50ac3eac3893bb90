/*
 * Clears showMenu to close the menu, then runs onEdit, so the menu is hidden before editing
 * starts.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class SlotCardEditClicked(
    private val onEdit: () -> Unit,
    private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showMenu.value = false
        onEdit()
    }
}
