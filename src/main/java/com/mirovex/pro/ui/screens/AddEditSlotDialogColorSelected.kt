package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableIntState

/**
 * idx must lie within SubjectColors, because the save action indexes with it.
 */
private class AddEditSlotDialogColorSelected(
    private val idx: Int,
    private val selectedColorIdx: MutableIntState
) : Function0<Unit> {
    override fun invoke() {
        selectedColorIdx.intValue = idx
    }
}
