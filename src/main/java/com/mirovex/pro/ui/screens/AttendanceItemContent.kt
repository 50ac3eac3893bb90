package com.mirovex.pro.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.mirovex.pro.data.AttendanceRecord
import com.mirovex.pro.viewmodel.AppViewModel

/**
 * Per-row [LazyItemScope] item content. Captures [AppViewModel] so the
 * [AttendanceCard] can delete its record through `vm.deleteAttendance(...)`.
 */
@Composable
internal fun LazyItemScope.AttendanceItemContent(
    items: List<AttendanceRecord>,
    vm: AppViewModel,
    index: Int,
) {
    // The index comes from the item count, so items must be the same list whose size set that
    // count.
    val rec = items[index]
    AttendanceCard(
        rec,
        DeleteAttendanceAction(vm, rec),
    )
}
