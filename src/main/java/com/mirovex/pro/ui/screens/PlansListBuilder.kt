/*
 * Fills a lazy column with one row per plan. Each invocation reads the plans state once. That
 * single list snapshot is then shared by the content-type lookup and every row's content, so a
 * row's index always refers to the same list.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mirovex.pro.data.LessonPlan
import com.mirovex.pro.viewmodel.AppViewModel

internal class PlansListBuilder(
    private val plans: State<List<LessonPlan>>,
    private val editPlan: MutableState<LessonPlan?>,
    private val showDialog: MutableState<Boolean>,
    private val vm: AppViewModel,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        val list = plans.value
        lazyColumn.items(
            count = list.size,
            key = null,
            contentType = ItemContentType(NullContentType, list),
            itemContent = { PlanItemContent(list, editPlan, showDialog, vm)(this, it) },
        )
    }
}
