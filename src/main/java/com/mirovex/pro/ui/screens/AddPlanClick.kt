/*
 * Opens the plan dialog with no plan selected, as a no-argument click handler.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.LessonPlan

internal class AddPlanClick(
    private val editPlan: MutableState<LessonPlan?>,
    private val showDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // Null here, whereas EditPlanClick stores a plan.
        editPlan.value = null
        showDialog.value = true
    }
}
