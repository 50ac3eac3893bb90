/*
 * Builds a premium teacher's weekly report from the view model's lessons, attendance and
 * self-assessments, and exports the same figures as a shared PDF. ReportsScreen narrows each list
 * to the current Monday–Friday range from currentWeek, derives the counts, totals, average and
 * per-class summary, and shows them in section and list cards. The same derived values go, with
 * the context and profile state, to ReportsExportClick for the export button, and exportReportPdf
 * lays them out as text lines on A4 pages. fmt1 and classLine are shared by screen and PDF, so
 * both show the figures alike.
 */
package com.mirovex.pro.ui.screens

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import com.mirovex.pro.data.LessonLog
import com.mirovex.pro.data.TeacherProfile
import com.mirovex.pro.ui.components.PremiumGateBanner
import com.mirovex.pro.ui.theme.AmberAccent
import com.mirovex.pro.ui.theme.BackgroundLight
import com.mirovex.pro.ui.theme.CoralError
import com.mirovex.pro.ui.theme.GreenSuccess
import com.mirovex.pro.ui.theme.PurpleDark
import com.mirovex.pro.ui.theme.PurplePrimary
import com.mirovex.pro.ui.theme.TealSecondary
import com.mirovex.pro.viewmodel.AppViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Monday and Friday of the current week as yyyy-MM-dd, found as AppViewModel.weekLessonsCount finds them. */
private fun currentWeek(): Pair<String, String> {
    // Locale.ENGLISH keeps ASCII digits, so the bounds compare as text with the stored yyyy-MM-dd
    // dates.
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val cal = Calendar.getInstance()
    // Set before DAY_OF_WEEK so the week runs Monday to Sunday; on a Sunday, the Monday found is
    // six days back rather than the next day.
    cal.firstDayOfWeek = Calendar.MONDAY
    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
    val monday = sdf.format(cal.time)
    // Friday of the same week ends the range, so Saturday and Sunday entries fall outside it.
    cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY)
    return monday to sdf.format(cal.time)
}

/**
 * Formats to one decimal with a '.' separator whatever the locale: 3.8 gives "3.8" and 4 gives
 * "4.0".
 */
private fun fmt1(value: Number) = String.format(Locale.ENGLISH, "%.1f", value.toDouble())

/** A class summary row's figures, as the screen and the PDF show them. */
private fun classLine(count: Int, avg: Float) = "$count record${if (count != 1) "s" else ""} · avg ${fmt1(avg)} present"

/**
 * Every figure is recomputed from the collected lists on each recomposition; only the week bounds
 * are remembered.
 */
@Composable
fun ReportsScreen(viewModel: AppViewModel, goToPremium: () -> Unit) {
    val isPremium by viewModel.isPremiumFlow.collectAsState()
    // A non-premium user sees only the gate; the early return skips the rest, and once isPremium
    // turns true, the next recomposition takes the full path.
    if (!isPremium) { PremiumGateBanner("Weekly Reports & Analytics", goToPremium); return }

    val context = LocalContext.current
    // Kept as a State, not a delegated value, because it is passed whole to ReportsExportClick.
    val profileState = viewModel.profile.collectAsState()
    val logs by viewModel.allLogs.collectAsState()
    val attendance by viewModel.allAttendance.collectAsState()
    val assessments by viewModel.allAssessments.collectAsState()
    // Computed once per composition, so a screen left open across a week boundary keeps showing
    // the earlier week.
    val (weekStart, weekEnd) = remember { currentWeek() }

    // Dates are yyyy-MM-dd text, so the inclusive range compares as plain strings.
    val weekLogs = logs.filter { it.date in weekStart..weekEnd }
    // Only "taught" and "cancelled" are counted; a log with any other status is listed below but
    // falls in neither count.
    val taught = weekLogs.count { it.status == "taught" }
    val cancelled = weekLogs.count { it.status == "cancelled" }
    // Uses the same inclusive text range as the logs.
    val weekAttendance = attendance.filter { it.date in weekStart..weekEnd }
    val totalBoys = weekAttendance.sumOf { it.boysPresent }
    val totalGirls = weekAttendance.sumOf { it.girlsPresent }
    val totalCwd = weekAttendance.sumOf { it.cwdPresent }
    // CWD count on top of boys and girls, as on the attendance cards.
    val grandTotal = totalBoys + totalGirls + totalCwd
    // Each assessment's average is the mean of its five scores; the week's figure is the mean of those.
    val avgAssessment = assessments.filter { it.date in weekStart..weekEnd }.map {
        (it.preparationScore + it.deliveryScore + it.engagementScore + it.timeManagementScore + it.objectivesScore) / 5.0
    }.average().takeUnless { it.isNaN() } ?: 0.0
    // Per class: attendance records this week and the mean number present per record.
    val classSummary = weekAttendance.groupBy { it.className }.map { (name, list) ->
        Triple(name, list.size, list.map { it.boysPresent + it.girlsPresent + it.cwdPresent }.average().toFloat())
    }
    // Built from the same values the cards show, so the PDF matches the screen.
    val onExport = ReportsExportClick(
        context, weekStart, weekEnd, taught, cancelled, totalBoys, totalGirls, totalCwd, grandTotal,
        avgAssessment, classSummary, weekLogs, profileState
    )

    Column(modifier = Modifier.fillMaxSize().background(BackgroundLight)) {
        Box(modifier = Modifier.fillMaxWidth().background(Brush.verticalGradient(listOf(PurplePrimary, PurpleDark))).padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text("Weekly Reports", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    // Blank while no profile is loaded.
                    Text(profileState.value?.name.orEmpty(), color = Color.White.copy(.8f), fontSize = 13.sp)
                }
                Button(onClick = onExport, colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = PurplePrimary)) {
                    Icon(Icons.Filled.Share, null, modifier = Modifier.size(18.dp))
                    Spacer(Modifier.width(6.dp))
                    Text("Export PDF")
                }
            }
        }
        // Only this part scrolls; the gradient header with the export button stays on top.
        Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The week chip only shows the range: it needs a click handler, so it gets the no-op.
            AssistChip(onClick = ReportsScreenNoOp, label = { Text("$weekStart – $weekEnd") },
                leadingIcon = { Icon(Icons.Filled.DateRange, null, modifier = Modifier.size(18.dp)) })
            ReportSection("Lessons") {
                ReportStat("Taught", "$taught", GreenSuccess)
                ReportStat("Cancelled", "$cancelled", CoralError)
                // Scores 4, 3, 5, 4 and 3 sum to 19, so that assessment averages 19 / 5.0 = 3.8; a
                // week without assessments averages NaN, which is replaced by 0.0, so it reads
                // "0.0 / 5".
                ReportStat("Avg self-assessment", "${fmt1(avgAssessment)} / 5", AmberAccent)
            }
            ReportSection("Attendance") {
                ReportStat("Boys", "$totalBoys", TealSecondary)
                ReportStat("Girls", "$totalGirls", TealSecondary)
                ReportStat("CWD", "$totalCwd", TealSecondary)
                ReportStat("Total", "$grandTotal", PurplePrimary)
            }
            // Records with 10+12+1 and 9+11+0 present give (23+20)/2 = 21.5, shown as "2 records ·
            // avg 21.5 present"; a single record reads "1 record".
            ReportList("Class summary", classSummary.map { (name, count, avg) ->
                name to classLine(count, avg)
            })
            // Date, subject and classes go on the left, and status on the right.
            ReportList("Lessons this week", weekLogs.map { "${it.date}  ${it.subjectName} (${it.classes})" to it.status })
        }
    }
}

/**
 * The stats share one Row with SpaceBetween, so the first and last sit at the card edges and the
 * rest spread between them.
 */
@Composable
private fun ReportSection(title: String, stats: @Composable () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(title, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) { stats() }
        }
    }
}

/** One figure over its label, merged into one node so a reader (or test) finds them together. */
@Composable
private fun ReportStat(label: String, value: String, color: Color) {
    Column(modifier = Modifier.semantics(mergeDescendants = true) {}, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = color, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(label, color = Color.Gray, fontSize = 11.sp)
    }
}

@Composable
private fun ReportList(title: String, rows: List<Pair<String, String>>) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(title, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            // An empty list shows the placeholder, and forEach then draws nothing.
            if (rows.isEmpty()) Text("Nothing this week", color = Color.Gray, fontSize = 13.sp)
            // Each row merges its two texts into one semantics node, and the weighted left text
            // takes the free width so the status stays at the end.
            rows.forEach { (left, right) ->
                Row(modifier = Modifier.semantics(mergeDescendants = true) {}) {
                    Text(left, modifier = Modifier.weight(1f), fontSize = 13.sp)
                    Text(right, color = Color.Gray, fontSize = 13.sp)
                }
            }
        }
    }
}

/**
 * Draws the week's report on A4 pages with PdfDocument, writes it to cache/reports/ (shared by
 * R.xml.file_paths) and offers it through the FileProvider in a share chooser.
 */
internal fun exportReportPdf(
    context: Context, profile: TeacherProfile?, weekStart: String, weekEnd: String, taught: Int, cancelled: Int,
    totalBoys: Int, totalGirls: Int, totalCwd: Int, grandTotal: Int, avgAssessment: Double,
    classSummary: List<Triple<String, Int, Float>>, weekLogs: List<LessonLog>
) {
    val doc = PdfDocument()
    val paint = Paint().apply { isAntiAlias = true }
    var pageNumber = 1
    // 595 by 842 points is A4 at 72 points per inch; page numbers count up from 1.
    var page = doc.startPage(PdfDocument.PageInfo.Builder(595, 842, pageNumber).create())
    var y = 50f
    // Draws one line at the running baseline y, starting a new page first when y has passed 800.
    // Each line advances y by size + 8, so body text at 11 moves 19 and a page holds 40 body lines
    // from 50 (baselines 50 to 791).
    fun line(text: String, size: Float = 11f, bold: Boolean = false) {
        if (y > 800f) {
            // The open page must be finished before another starts, because PdfDocument allows
            // only one open page at a time.
            doc.finishPage(page)
            page = doc.startPage(PdfDocument.PageInfo.Builder(595, 842, ++pageNumber).create())
            y = 50f
        }
        paint.textSize = size
        paint.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // Drawn at a 40-point left margin with y as the baseline; the text isn't wrapped.
        page.canvas.drawText(text, 40f, y, paint)
        y += size + 8f
    }
    line("Weekly Teaching Report", 18f, true)
    line("Teacher: ${profile?.name.orEmpty()}")
    line("School: ${profile?.schoolName.orEmpty()}")
    line("Week: $weekStart to $weekEnd")
    line("Lessons taught: $taught    Cancelled: $cancelled")
    line("Attendance - Boys: $totalBoys  Girls: $totalGirls  CWD: $totalCwd  Total: $grandTotal")
    line("Average self-assessment: ${fmt1(avgAssessment)} / 5")
    line("Class summary", 13f, true)
    classSummary.forEach { (name, count, avg) -> line("$name: ${classLine(count, avg)}") }
    line("Lessons this week", 13f, true)
    weekLogs.forEach { line("${it.date}  ${it.subjectName} (${it.classes})  ${it.status}") }
    // Finishes the last open page, which must happen before writeTo.
    doc.finishPage(page)

    // The name carries weekStart, so exporting the same week again overwrites that file; mkdirs
    // creates the folder on first use.
    val file = File(File(context.cacheDir, "reports").apply { mkdirs() }, "weekly_report_$weekStart.pdf")
    // use closes the stream after writing, and close then frees the document.
    file.outputStream().use { doc.writeTo(it) }
    doc.close()
    // The authority must match the app's declared FileProvider, or getUriForFile throws.
    val uri = FileProvider.getUriForFile(context, "com.mirovex.pro.fileprovider", file)
    // The read grant lets the chosen app open the content URI for the attachment.
    val send = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(send, "Share weekly report"))
}
