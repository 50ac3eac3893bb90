/*
 * Colour-swatch callback that writes its fixed hex string into the dialog's shared selected-colour
 * state.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class NoteDialogColorSelect(
    private val hex: String,
    private val selectedColor: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        selectedColor.value = hex
    }
}
