/*
 * Cancels a pending deletion by clearing showDeleteConfirm without touching the view model or
 * data.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.ExamResult

internal class ExamResultsScreenDismissAction(
    private val showDeleteConfirm: MutableState<ExamResult?>
) : () -> Unit {
    override fun invoke() {
        showDeleteConfirm.value = null
    }
}
