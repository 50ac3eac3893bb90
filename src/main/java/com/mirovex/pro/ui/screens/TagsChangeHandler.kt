package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class TagsChangeHandler(private val tags: MutableState<String>) : (String) -> Unit {
    /**
     * Text field callback that passes every edit to the tags state through setTagsValue.
     */
    override fun invoke(it: String) { setTagsValue(tags, it) }
}
