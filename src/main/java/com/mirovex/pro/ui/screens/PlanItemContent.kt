/*
 * Renders one row of the plan list by looking up the plan at an index and handing it to
 * LessonPlanCard. The row gets an edit callback that shares the screen's dialog state and a delete
 * callback tied to the view model.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.mirovex.pro.data.LessonPlan
import com.mirovex.pro.viewmodel.AppViewModel

class PlanItemContent(
    private val items: List<LessonPlan>,
    private val editPlan: MutableState<LessonPlan?>,
    private val showDialog: MutableState<Boolean>,
    private val vm: AppViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the lookup throws.
        val plan = items[index]
        // The edit callback is re-created only when the plan changes.
        val editCb = remember(plan) { EditPlanClick(plan, editPlan, showDialog) }
        // Unlike the edit callback, a new delete callback is built on every composition.
        LessonPlanCard(plan = plan, onEdit = editCb, onDelete = DeletePlanClick(vm, plan))
    }
}
