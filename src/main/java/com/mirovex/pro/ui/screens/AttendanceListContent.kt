/*
 * Turns the displayed attendance records into LazyColumn rows, one per record, each drawn by
 * AttendanceItemContent, with every row's content type null through ItemContentTypeAt and
 * NoContentType.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.lazy.LazyListScope

import com.mirovex.pro.data.AttendanceRecord
import com.mirovex.pro.viewmodel.AppViewModel

/**
 * Items block of the attendance `LazyColumn`: one card per displayed record.
 */
internal class AttendanceListContent(
    private val displayed: List<AttendanceRecord>,
    private val vm: AppViewModel,
) : (LazyListScope) -> Unit {
    /**
     * with(scope) makes items callable as it would be inside the LazyColumn's own block.
     */
    override fun invoke(scope: LazyListScope) = with(scope) {
        // A null key keys rows by position, so remembered row state follows indices, not records.
        items(
            count = displayed.size,
            key = null,
            contentType = ItemContentTypeAt(NoContentType, displayed),
            itemContent = { index -> AttendanceItemContent(displayed, vm, index) },
        )
    }
}
