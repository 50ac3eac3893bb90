/*
 * A click-handler object that opens a dialog by setting its shown state to true.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Opens the dialog by setting its visibility state to true.
 */
internal class OpenDialogAction(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() { showDialog.value = true }
}
