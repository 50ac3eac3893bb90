package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Text field callback that stores every edit in the title state.
 */
internal class TitleChangeHandler(private val title: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { title.value = it }
}
