package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Shows the menu by setting showMenu to true, and repeated calls leave it open.
 */
internal class SlotCardShowMenuOpen(
    private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showMenu.value = true
    }
}
