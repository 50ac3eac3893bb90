/*
 * Dismiss handler for the clear confirmation: it only resets the flag and leaves the timetable
 * untouched.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class TimetableDismissClearAction(
    private val showClearConfirm: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showClearConfirm.value = false
    }
}
