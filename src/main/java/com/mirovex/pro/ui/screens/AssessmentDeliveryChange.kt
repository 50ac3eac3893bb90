/*
 * Writes a delivery rating into the held int state as given, without any range check.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableIntState

internal class AssessmentDeliveryChange(
    private val deliveryState: MutableIntState,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        deliveryState.intValue = value
    }
}
