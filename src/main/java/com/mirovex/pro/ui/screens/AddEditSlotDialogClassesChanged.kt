/*
 * Copies each edited classes string into the shared classes state as typed, with no splitting or
 * trimming.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

private class AddEditSlotDialogClassesChanged(
    private val classes: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        classes.value = it
    }
}
