/*
 * Renders the timetable slot at a lazy-list index as a lesson item, with an action built from that
 * slot and the view model.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mirovex.pro.data.TimetableSlot
import com.mirovex.pro.viewmodel.AppViewModel

class TodayLessonItemContent(
    private val items: List<TimetableSlot>,
    private val vm: AppViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index falls outside items.
        val slot = items[index]
        TodayLessonItem(slot, TodayLessonAction(vm = vm, slot = slot))
    }
}
