/*
 * Copies each edited break-label string into the shared breakLabel state, replacing its previous
 * value.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

private class AddEditSlotDialogBreakLabelChanged(
    private val breakLabel: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        breakLabel.value = it
    }
}
