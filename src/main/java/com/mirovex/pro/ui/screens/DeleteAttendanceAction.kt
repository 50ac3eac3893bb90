package com.mirovex.pro.ui.screens

import com.mirovex.pro.data.AttendanceRecord
import com.mirovex.pro.viewmodel.AppViewModel

/**
 * `() -> Unit` that deletes the given attendance record through the view model.
 */
internal class DeleteAttendanceAction(
    private val vm: AppViewModel,
    private val rec: AttendanceRecord,
) : () -> Unit {
    /**
     * Deletes the record captured at construction, even if the list has changed since.
     */
    override fun invoke() { vm.deleteAttendance(rec) }
}
