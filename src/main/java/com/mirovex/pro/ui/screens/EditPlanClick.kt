/*
 * Click handler bound to one plan: invoking it stores that plan as the edited plan, then raises
 * the dialog flag.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.LessonPlan

internal class EditPlanClick(
    private val plan: LessonPlan,
    private val editPlan: MutableState<LessonPlan?>,
    private val showDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        editPlan.value = plan
        showDialog.value = true
    }
}
