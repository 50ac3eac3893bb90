package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableIntState

/**
 * Stores each objectives rating in shared state, with no bounds check here.
 */
internal class AssessmentObjectivesChange(
    @JvmField
    val objectivesDelegate: MutableIntState,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        objectivesDelegate.intValue = value;
    }
}
