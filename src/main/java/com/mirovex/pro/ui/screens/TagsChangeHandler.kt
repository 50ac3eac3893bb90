package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class TagsChangeHandler(private val tags: MutableState<String>) : (String) -> Unit {
    /**
     * Text field callback that stores every edit in the tags state.
     */
    override fun invoke(it: String) { tags.value = it }
}
