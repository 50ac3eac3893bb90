package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Stores a newly chosen filter date in the filter-date state.
 */
internal class FilterDateSetter(
    private val filterDate: MutableState<String>,
) : (String) -> Unit {
    /**
     * Writing the state recomposes every composable that reads filterDate.
     */
    override fun invoke(it: String) { filterDate.value = it }
}
