/*
 * Writes a preparation rating into the held int state unchanged, with no range check.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableIntState

internal class AssessmentPrepChange(
    private val prepState: MutableIntState,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        prepState.intValue = value
    }
}
