package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import com.mirovex.pro.data.LessonPlan

/**
 * Top bar add button; shares editPlan and showDialog with the list rows' edit action.
 */
internal class TopAppBarActions(
    private val editPlan: MutableState<LessonPlan?>,
    private val showDialog: MutableState<Boolean>,
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Since the cache key is always false, later editPlan or showDialog holders are never picked
     * up.
     */
    override fun invoke(topAppBar: RowScope, `$composer`: Composer, it: Int) {
        IconButton(
            // The add callback is remembered once for the lifetime of the composition.
            onClick = `$composer`.cache(false) { AddPlanClick(editPlan, showDialog) },
            content = ComposableSingletonsLessonPlanScreenKt.lambda2,
        )
    }
}
