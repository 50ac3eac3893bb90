package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableIntState

/**
 * Stores each time-management rating in shared state, with no bounds check here.
 */
internal class AssessmentTimeManagementChange(
    @JvmField
    val timeMDelegate: MutableIntState,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        timeMDelegate.intValue = value;
    }
}
