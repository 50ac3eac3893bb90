/*
 * Marks one result for editing by storing it in the shared editResult state; nothing else changes.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.ExamResult

internal class ExamResultsScreenEditAction(
    private val result: ExamResult,
    private val editResult: MutableState<ExamResult?>
) : () -> Unit {
    override fun invoke() {
        editResult.value = result
    }
}
