/*
 * No-argument click handler that passes its fixed plan to the view model's deletePlan when
 * invoked.
 */
package com.mirovex.pro.ui.screens

import com.mirovex.pro.data.LessonPlan
import com.mirovex.pro.viewmodel.AppViewModel

internal class DeletePlanClick(
    private val vm: AppViewModel,
    private val plan: LessonPlan,
) : Function0<Unit> {
    override fun invoke() {
        vm.deletePlan(plan)
    }
}
