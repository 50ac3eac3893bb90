/*
 * Export callback that holds a week's report figures, fixed when it is built, and passes them with
 * the teacher profile to exportReportPdf.
 */
package com.mirovex.pro.ui.screens

import android.content.Context
import androidx.compose.runtime.State
import com.mirovex.pro.data.LessonLog
import com.mirovex.pro.data.TeacherProfile

internal class ReportsExportClick(
    private val context: Context,
    private val weekStart: String,
    private val weekEnd: String,
    private val taught: Int,
    private val cancelled: Int,
    private val totalBoys: Int,
    private val totalGirls: Int,
    private val totalCwd: Int,
    private val grandTotal: Int,
    private val avgAssessment: Double,
    private val classSummary: List<Triple<String, Int, Float>>,
    private val weekLogs: List<LessonLog>,
    private val profileState: State<TeacherProfile?>
) : Function0<Unit> {
    override fun invoke() {
        // The profile is read from state at click time, not at construction, so a profile that
        // loads later is still used, and it may be null.
        val profile = profileState.value
        exportReportPdf(
            context, profile, weekStart, weekEnd, taught, cancelled, totalBoys, totalGirls,
            totalCwd, grandTotal, avgAssessment, classSummary, weekLogs
        )
    }
}
