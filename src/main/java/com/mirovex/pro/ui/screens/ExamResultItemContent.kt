/*
 * Draws one exam result row of a lazy list, passing the result at the given index to
 * ExamResultCard along with edit and delete actions.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.mirovex.pro.data.ExamResult

class ExamResultItemContent(
    private val items: List<ExamResult>,
    private val editResult: MutableState<ExamResult?>,
    private val showDeleteConfirm: MutableState<ExamResult>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val result = items[index]
        // Keyed on the result, so both actions are rebuilt only when a different result sits at
        // this index.
        val onEdit = remember(result) { ExamResultsScreenEditAction(result, editResult) }
        val onDelete = remember(result) { ShowDeleteConfirmAction(result, showDeleteConfirm) }
        ExamResultCard(result, onEdit, onDelete)
    }
}
