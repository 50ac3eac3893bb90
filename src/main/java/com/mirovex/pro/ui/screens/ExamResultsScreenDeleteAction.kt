/*
 * Confirms a pending deletion: removes toDelete through the view model, then clears
 * showDeleteConfirm so it no longer points at the removed result.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.ExamResult
import com.mirovex.pro.viewmodel.AppViewModel

internal class ExamResultsScreenDeleteAction(
    private val vm: AppViewModel,
    private val toDelete: ExamResult,
    private val showDeleteConfirm: MutableState<ExamResult?>
) : () -> Unit {
    override fun invoke() {
        vm.deleteExamResult(toDelete)
        showDeleteConfirm.value = null
    }
}
