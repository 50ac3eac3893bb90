/*
 * Click handler for one status option. It writes that status into the shared state and then closes
 * the menu by clearing the expanded flag.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class LessonPlanDialogStatusItemSelected(
    private val status: String,
    private val statusState: MutableState<String>,
    private val statusExpandedState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        statusState.value = status
        statusExpandedState.value = false
    }
}
