/*
 * Copies each edited room string into the shared room state without any checks.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

private class AddEditSlotDialogRoomChanged(
    private val room: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        room.value = it
    }
}
