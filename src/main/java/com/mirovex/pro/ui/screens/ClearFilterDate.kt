package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Clears the filter date by setting it to an empty string.
 */
internal class ClearFilterDate(
    private val filterDate: MutableState<String>,
) : () -> Unit {
    /**
     * Holds only the state reference, so one instance serves every click.
     */
    override fun invoke() { filterDate.value = "" }
}
