package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Hides the menu by setting showMenu to false, and calling it again changes nothing.
 */
internal class SlotCardShowMenuClose(
    private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showMenu.value = false
    }
}
