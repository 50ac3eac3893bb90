/*
 * Maps an ExamResult to its id, returned boxed as Any.
 */
package com.mirovex.pro.ui.screens

import com.mirovex.pro.data.ExamResult

internal object ExamResultIdSelector : (ExamResult) -> Any {
    override fun invoke(it: ExamResult): Any = it.id
}
