/*
 * Writes a time management rating into the held int state as given, with no bounds check.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableIntState

internal class AssessmentTimeManagementChange(
    private val timeManagementState: MutableIntState,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        timeManagementState.intValue = value
    }
}
