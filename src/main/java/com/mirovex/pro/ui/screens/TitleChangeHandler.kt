package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Text field callback that passes every edit to the title state through setTitleValue.
 */
internal class TitleChangeHandler(private val title: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { setTitleValue(title, it) }
}
