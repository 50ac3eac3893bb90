package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.mirovex.pro.data.LessonPlan

/**
 * Top bar add button; shares editPlan and showDialog with the list rows' edit action.
 */
internal class TopAppBarActions(
    private val editPlan: MutableState<LessonPlan?>,
    private val showDialog: MutableState<Boolean>,
) {
    /**
     * Since remember has no key, later editPlan or showDialog holders are never picked
     * up.
     */
    @Composable
    operator fun invoke(topAppBar: RowScope) {
        IconButton(
            // The add callback is remembered once for the lifetime of the composition.
            onClick = remember { AddPlanClick(editPlan, showDialog) },
            content = { Icon(Icons.Filled.Add, "Add Plan", tint = Color.White) },
        )
    }
}
