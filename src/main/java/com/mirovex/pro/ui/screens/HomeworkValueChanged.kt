package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Each edit stores the new text in the homework state.
 */
internal class HomeworkValueChanged(private val homework: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) { homework.value = value }
}
