/*
 * Copies each new text value into the class-name state, which ExamResultDialogSaveAction saves
 * verbatim.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class ExamResultDialogClassNameSetter(
    private val className: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        className.value = it
    }
}
