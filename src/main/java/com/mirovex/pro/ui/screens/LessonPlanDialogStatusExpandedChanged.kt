/*
 * Writes the expanded flag the dropdown asks for. It serves as the status menu's expansion-change
 * callback.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class LessonPlanDialogStatusExpandedChanged(
    private val statusExpandedState: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        statusExpandedState.value = it
    }
}
