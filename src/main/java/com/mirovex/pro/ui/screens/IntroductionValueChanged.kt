package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Each edit stores the new text in the introduction state.
 */
internal class IntroductionValueChanged(private val introduction: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) { introduction.value = value }
}
