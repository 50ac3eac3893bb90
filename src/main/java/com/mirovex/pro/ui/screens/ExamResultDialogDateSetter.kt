/*
 * Copies typed text into the date state; the save action keeps it as text, unparsed.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class ExamResultDialogDateSetter(
    private val date: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        date.value = it
    }
}
