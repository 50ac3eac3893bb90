/*
 * Writes an objectives rating into the held int state as given, with no bounds check.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableIntState

internal class AssessmentObjectivesChange(
    private val objectivesState: MutableIntState,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        objectivesState.intValue = value
    }
}
