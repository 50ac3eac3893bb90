/*
 * No-argument callback that writes its bound exam result into the shared state each time it is
 * invoked.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.ExamResult

internal class ShowDeleteConfirmAction(
    private val result: ExamResult,
    private val state: MutableState<ExamResult>
) : () -> Unit {
    override fun invoke() {
        state.value = result
    }
}
