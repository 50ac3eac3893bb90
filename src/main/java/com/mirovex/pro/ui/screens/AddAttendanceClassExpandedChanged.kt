/*
 * Writes the requested open or closed flag straight into the shared class-menu expansion state.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class AddAttendanceClassExpandedChanged(
    private val classExpanded: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        classExpanded.value = it
    }
}
