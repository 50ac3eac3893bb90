/*
 * Writes an engagement rating into the held int state unchanged, so negatives pass through too.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableIntState

internal class AssessmentEngagementChange(
    private val engagementState: MutableIntState,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        engagementState.intValue = value
    }
}
