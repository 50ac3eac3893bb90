/*
 * Closes the status dropdown by setting the shared expanded flag to false.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class LessonPlanDialogCloseStatusMenu(
    private val statusExpandedState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        statusExpandedState.value = false
    }
}
