package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Each edit stores the new text in the main activity state.
 */
internal class MainActivityValueChanged(private val mainActivity: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) { mainActivity.value = value }
}
