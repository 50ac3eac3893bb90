package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

// The category menu can only be opened or closed by premium users.
internal class ExpandedChangeHandler(
    private val isPremium: Boolean,
    private val expanded: MutableState<Boolean>
) : (Boolean) -> Unit {
    /**
     * When isPremium is false the request is dropped and the expanded state stays unchanged.
     */
    override fun invoke(it: Boolean) { if (isPremium) expanded.value = it }
}
