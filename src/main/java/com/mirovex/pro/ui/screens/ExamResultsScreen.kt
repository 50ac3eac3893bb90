/*
 * Renders a premium-only screen that lists exam result records from the view model, summarises
 * them in a stats row, and lets the user add, edit and delete them. ExamResultsScreen collects the
 * premium flag, profile and result list and owns the dialog state. ExamResultCard draws one record
 * and passes taps and delete presses back up as callbacks. ExamResultDialog edits text copies of a
 * record's fields and hands a freshly built ExamResult back to the screen, which routes id 0 to
 * addExamResult and any other id to updateExamResult. In the shown code, deleting goes through a
 * confirmation dialog before deleteExamResult is called.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Grade
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirovex.pro.data.ExamResult
import com.mirovex.pro.ui.components.PremiumGateBanner
import com.mirovex.pro.ui.theme.AmberAccent
import com.mirovex.pro.ui.theme.BackgroundLight
import com.mirovex.pro.ui.theme.CardAmber
import com.mirovex.pro.ui.theme.CardCyan
import com.mirovex.pro.ui.theme.CardGreen
import com.mirovex.pro.ui.theme.CoralError
import com.mirovex.pro.ui.theme.GreenSuccess
import com.mirovex.pro.ui.theme.TealDark
import com.mirovex.pro.ui.theme.TealSecondary
import com.mirovex.pro.viewmodel.AppViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Screen entry point. It reads three view-model flows as Compose state, so any change to the
 * premium flag, the profile or the result list recomposes the screen and recomputes the summary
 * figures below.
 */
@Composable
fun ExamResultsScreen(vm: AppViewModel, onNavigatePremium: () -> Unit) {
    val isPremium by vm.isPremiumFlow.collectAsState()
    // Returns right after drawing the banner, so for a non-premium user none of the state, dialogs
    // or lists below are composed.
    if (!isPremium) { PremiumGateBanner("Exam Results Tracker", onNavigatePremium); return }

    val profile by vm.profile.collectAsState()
    val results by vm.allExamResults.collectAsState()
    // Three pieces of dialog state: showDialog opens the form empty for a new record, editResult
    // holds the record being edited, and showDeleteConfirm holds the record awaiting deletion. In
    // each case null or false means the dialog is closed.
    var showDialog by remember { mutableStateOf(false) }
    var editResult by remember { mutableStateOf<ExamResult?>(null) }
    var showDeleteConfirm by remember { mutableStateOf<ExamResult?>(null) }

    // The form opens for either reason. Passing editResult, which is null in add mode, tells the
    // dialog whether to prefill. Both dismiss and save clear both flags, so neither path reopens
    // the form on the next recomposition.
    if (showDialog || editResult != null) {
        // On save, id 0 marks a new record. Its teacherId is stamped from the loaded profile, or 0
        // if the profile is still null. An edited record keeps the teacherId the dialog copied
        // from the original.
        ExamResultDialog(
            result    = editResult,
            onDismiss = { showDialog = false; editResult = null },
            onSave    = { r ->
                val teacherId = profile?.id ?: 0
                if (r.id == 0) vm.addExamResult(r.copy(teacherId = teacherId))
                else vm.updateExamResult(r)
                showDialog = false; editResult = null
            }
        )
    }

    // The confirmation is composed only while a record is pending. Confirm deletes that exact
    // instance and then clears the pending state. Cancel or dismissal just clears it and leaves
    // the data untouched.
    showDeleteConfirm?.let { toDelete ->
        AlertDialog(
            onDismissRequest = { showDeleteConfirm = null },
            title = { Text("Delete Exam Result") },
            text  = { Text("Delete \"${toDelete.examTitle}\" for ${toDelete.subjectName}?") },
            confirmButton = {
                Button(onClick = { vm.deleteExamResult(toDelete); showDeleteConfirm = null },
                    colors = ButtonDefaults.buttonColors(containerColor = CoralError)) { Text("Delete") }
            },
            dismissButton = { OutlinedButton(onClick = { showDeleteConfirm = null }) { Text("Cancel") } }
        )
    }

    // The summary figures are recomputed from the whole list on every recomposition. Nothing is
    // cached or stored.
    val totalExams = results.size
    // Pools pass and fail counts across all exams instead of averaging each exam's rate. For
    // example, 18 pass/2 fail plus 1 pass/9 fail gives 19/30 = 63.3%, not the 50% a mean of 90%
    // and 10% would give. coerceAtLeast(1) turns the case where every record has zero pass and
    // fail into 0% instead of a division by zero.
    val avgPassRate = if (results.isEmpty()) 0f else {
        val totalPass = results.sumOf { it.passCount }
        val totalPeople = results.sumOf { it.passCount + it.failCount }
        (totalPass.toFloat() / totalPeople.coerceAtLeast(1)) * 100f
    }
    // Groups records by className, scores each record as the plain mean of the boys' and girls'
    // averages (not weighted by head count), averages those scores per class and keeps the
    // highest. For example, a class with records (60, 70) and (80, 80) scores (65 + 80) / 2 =
    // 72.5. On a tie maxByOrNull keeps the first group met, and an empty list yields "—".
    val bestClass = results.groupBy { it.className }
        .maxByOrNull { (_, list) -> list.map { (it.boysAverage + it.girlsAverage) / 2 }.average() }
        ?.key ?: "—"

    // The layout is a gradient header, then a stats row when there are records, then either the
    // empty-state prompt or the scrolling list filling the rest of the height.
    Column(modifier = Modifier.fillMaxSize().background(BackgroundLight)) {
        // Header
        Box(modifier = Modifier.fillMaxWidth().background(Brush.verticalGradient(listOf(TealSecondary, TealDark))).padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text("Exam Results", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    // Pluralises the count, so 1 gives "1 exam recorded" and 0 or 2 give "exams".
                    Text("$totalExams exam${if (totalExams != 1) "s" else ""} recorded", color = Color.White.copy(.8f), fontSize = 13.sp)
                }
                // Opens the form in add mode, because editResult stays null.
                FloatingActionButton(onClick = { showDialog = true }, containerColor = Color.White, contentColor = TealSecondary, modifier = Modifier.size(48.dp)) {
                    Icon(Icons.Filled.Add, null, modifier = Modifier.size(22.dp))
                }
            }
        }

        // Stats row
        if (totalExams > 0) {
            // Three equal-weight cards share the width. This row is skipped when there are no
            // results, so the zero-state figures are never shown.
            Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                StatCard(Modifier.weight(1f), "Total", "$totalExams", "Exams", Icons.Filled.Grade, TealSecondary, CardCyan)
                // "%.0f" rounds the pooled rate to a whole percent, so 63.3 displays as "63%".
                StatCard(Modifier.weight(1f), "Pass Rate", "%.0f".format(avgPassRate) + "%", "Overall", Icons.Filled.CheckCircle, GreenSuccess, CardGreen)
                // Cuts the class name to its first six characters so it fits the narrow card. A
                // shorter name is shown whole.
                StatCard(Modifier.weight(1f), "Best", bestClass.take(6), "Class", Icons.Filled.Star, AmberAccent, CardAmber)
            }
        }

        // Empty state. Its button opens the same add form as the header button.
        if (results.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(Icons.Filled.Grade, null, modifier = Modifier.size(64.dp), tint = Color.LightGray)
                    Spacer(Modifier.height(12.dp)); Text("No exam results yet", color = Color.Gray, fontSize = 16.sp)
                    Spacer(Modifier.height(8.dp)); Button(onClick = { showDialog = true }, colors = ButtonDefaults.buttonColors(containerColor = TealSecondary)) { Text("Add Result") }
                }
            }
        } else {
            // imePadding keeps the list above the on-screen keyboard.
            LazyColumn(modifier = Modifier.fillMaxSize().imePadding(), contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Keys each row by record id so the row follows its record when the list changes.
                // Ids must be unique within the list, because LazyColumn rejects duplicate keys.
                items(results, key = { it.id }) { result ->
                    ExamResultCard(result = result, onClick = { editResult = result }, onDelete = { showDeleteConfirm = result })
                }
            }
        }
    }
}

/**
 * Displays one record as a clickable card. Tapping the body calls onClick, which the screen uses
 * to edit the record, and the small trash button calls onDelete, which queues the confirmation.
 * The card derives its figures itself and changes no state.
 */
@Composable
internal fun ExamResultCard(result: ExamResult, onClick: () -> Unit, onDelete: () -> Unit) {
    // Per-exam pass rate: passCount over passCount + failCount. For example, 18 pass and 2 fail
    // gives 90.0%. When both counts are zero it shows 0 instead of dividing by zero.
    val passRate = if ((result.passCount + result.failCount) > 0) (result.passCount.toFloat() / (result.passCount + result.failCount) * 100) else 0f
    // Unweighted mean of the two group averages. Boys 60.0 and girls 80.0 give 70.0 whatever the
    // boys and girls counts are.
    val avgScore = (result.boysAverage + result.girlsAverage) / 2
    Card(modifier = Modifier.fillMaxWidth().clickable { onClick() }, shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(containerColor = Color.White), elevation = CardDefaults.cardElevation(2.dp)) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.Top) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(result.examTitle, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    Text("${result.subjectName} • ${result.className}", fontSize = 13.sp, color = TealDark)
                    // The date line is left out when the stored date is blank, so the card does
                    // not reserve an empty line.
                    if (result.date.isNotBlank()) Text(result.date, fontSize = 11.sp, color = Color.Gray)
                }
                IconButton(onClick = onDelete, modifier = Modifier.size(32.dp)) { Icon(Icons.Filled.Delete, null, tint = Color.LightGray, modifier = Modifier.size(16.dp)) }
            }
            Spacer(Modifier.height(8.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Column { Text("Pass Rate", fontSize = 11.sp, color = Color.Gray); Text("%.1f".format(passRate) + "%", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = GreenSuccess) }
                // Shown against totalMarks. For example, 70.0 out of 100 reads "70.0/100".
                Column { Text("Avg Score", fontSize = 11.sp, color = Color.Gray); Text("%.1f".format(avgScore) + "/${result.totalMarks}", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = TealSecondary) }
                // Shows the highest score first, then the lowest.
                Column { Text("Hi/Lo", fontSize = 11.sp, color = Color.Gray); Text("${result.highestScore}/${result.lowestScore}", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = AmberAccent) }
            }
        }
    }
}

/**
 * Add/edit form. A null result means add mode, with empty text, today's date, 100 total marks and
 * zero counts. Numbers are kept as strings so half-typed input such as "" or "7." can sit in a
 * field. They are converted only when Save is pressed.
 */
@Composable
private fun ExamResultDialog(result: ExamResult?, onDismiss: () -> Unit, onSave: (ExamResult) -> Unit) {
    // remember has no key, so the initial values are read from result only when the dialog enters
    // composition. The screen removes the dialog on every close, so each opening starts from the
    // record passed in.
    var subjectName   by remember { mutableStateOf(result?.subjectName ?: "") }
    var className     by remember { mutableStateOf(result?.className ?: "") }
    var examTitle     by remember { mutableStateOf(result?.examTitle ?: "") }
    // The default date is today as yyyy-MM-dd, formatted with Locale.ENGLISH so the digits do not
    // depend on the device locale. The field is free text afterwards and is never checked against
    // that pattern.
    var date          by remember { mutableStateOf(result?.date ?: SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())) }
    var totalMarks    by remember { mutableStateOf((result?.totalMarks ?: 100).toString()) }
    var boysCount     by remember { mutableStateOf((result?.boysCount ?: 0).toString()) }
    var girlsCount    by remember { mutableStateOf((result?.girlsCount ?: 0).toString()) }
    var boysAverage   by remember { mutableStateOf((result?.boysAverage ?: 0f).toString()) }
    var girlsAverage  by remember { mutableStateOf((result?.girlsAverage ?: 0f).toString()) }
    var passCount     by remember { mutableStateOf((result?.passCount ?: 0).toString()) }
    var failCount     by remember { mutableStateOf((result?.failCount ?: 0).toString()) }
    var highestScore  by remember { mutableStateOf((result?.highestScore ?: 0).toString()) }
    var lowestScore   by remember { mutableStateOf((result?.lowestScore ?: 0).toString()) }
    var notes         by remember { mutableStateOf(result?.notes ?: "") }

    // These options only choose the keyboard layout and do not filter characters, so pasted or odd
    // text can still reach the fields. The save step therefore parses every numeric field with a
    // fallback.
    val numKb     = KeyboardOptions(keyboardType = KeyboardType.Number)
    val decimalKb = KeyboardOptions(keyboardType = KeyboardType.Decimal)

    // Save builds a new ExamResult. Unparsable integers become 0, except totalMarks, which becomes
    // 100. Unparsable averages become 0f. id, teacherId and createdAt come from the edited record,
    // or are 0, 0 and the current time for a new one. Save stays disabled until both the exam
    // title and the subject are non-blank, while the other fields may be left empty.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (result == null) "Add Exam Result" else "Edit Exam Result", fontWeight = FontWeight.Bold) },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState()).imePadding(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                OutlinedTextField(value = subjectName,  onValueChange = { subjectName = it },  label = { Text("Subject") },        modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp))
                OutlinedTextField(value = className,    onValueChange = { className = it },    label = { Text("Class") },          modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp))
                OutlinedTextField(value = examTitle,    onValueChange = { examTitle = it },    label = { Text("Exam Title (e.g. Mid-term)") }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp))
                // Whatever is typed here is saved as is. The card later shows it verbatim and
                // hides it when it is blank.
                OutlinedTextField(value = date,         onValueChange = { date = it },          label = { Text("Date (YYYY-MM-DD)") }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp))
                OutlinedTextField(value = totalMarks,   onValueChange = { totalMarks = it },   label = { Text("Total Marks") },    keyboardOptions = numKb, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp))
                Text("Students", fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(value = boysCount,  onValueChange = { boysCount = it },  label = { Text("Boys") },  keyboardOptions = numKb, modifier = Modifier.weight(1f), shape = RoundedCornerShape(10.dp))
                    OutlinedTextField(value = girlsCount, onValueChange = { girlsCount = it }, label = { Text("Girls") }, keyboardOptions = numKb, modifier = Modifier.weight(1f), shape = RoundedCornerShape(10.dp))
                }
                Text("Averages", fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(value = boysAverage,  onValueChange = { boysAverage = it },  label = { Text("Boys Avg") },  keyboardOptions = decimalKb, modifier = Modifier.weight(1f), shape = RoundedCornerShape(10.dp))
                    OutlinedTextField(value = girlsAverage, onValueChange = { girlsAverage = it }, label = { Text("Girls Avg") }, keyboardOptions = decimalKb, modifier = Modifier.weight(1f), shape = RoundedCornerShape(10.dp))
                }
                Text("Results", fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(value = passCount,  onValueChange = { passCount = it },  label = { Text("Pass") },  keyboardOptions = numKb, modifier = Modifier.weight(1f), shape = RoundedCornerShape(10.dp))
                    OutlinedTextField(value = failCount,  onValueChange = { failCount = it },  label = { Text("Fail") },  keyboardOptions = numKb, modifier = Modifier.weight(1f), shape = RoundedCornerShape(10.dp))
                }
                Text("Scores", fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(value = highestScore, onValueChange = { highestScore = it }, label = { Text("Highest") }, keyboardOptions = numKb, modifier = Modifier.weight(1f), shape = RoundedCornerShape(10.dp))
                    OutlinedTextField(value = lowestScore,  onValueChange = { lowestScore = it },  label = { Text("Lowest") },  keyboardOptions = numKb, modifier = Modifier.weight(1f), shape = RoundedCornerShape(10.dp))
                }
                // A fixed 80dp height with maxLines = 4 keeps a long note from pushing the
                // scrolling form taller.
                OutlinedTextField(value = notes, onValueChange = { notes = it }, label = { Text("Notes") }, modifier = Modifier.fillMaxWidth().height(80.dp), shape = RoundedCornerShape(10.dp), maxLines = 4)
            }
        },
        confirmButton = {
            Button(onClick = {
                onSave(ExamResult(
                    id            = result?.id ?: 0,
                    teacherId     = result?.teacherId ?: 0,
                    subjectName   = subjectName,
                    className     = className,
                    examTitle     = examTitle,
                    date          = date,
                    totalMarks    = totalMarks.toIntOrNull() ?: 100,
                    boysCount     = boysCount.toIntOrNull() ?: 0,
                    girlsCount    = girlsCount.toIntOrNull() ?: 0,
                    boysAverage   = boysAverage.toFloatOrNull() ?: 0f,
                    girlsAverage  = girlsAverage.toFloatOrNull() ?: 0f,
                    passCount     = passCount.toIntOrNull() ?: 0,
                    failCount     = failCount.toIntOrNull() ?: 0,
                    highestScore  = highestScore.toIntOrNull() ?: 0,
                    lowestScore   = lowestScore.toIntOrNull() ?: 0,
                    notes         = notes,
                    createdAt     = result?.createdAt ?: System.currentTimeMillis()
                ))
            }, enabled = examTitle.isNotBlank() && subjectName.isNotBlank(), colors = ButtonDefaults.buttonColors(containerColor = TealSecondary)) { Text("Save") }
        },
        dismissButton = { OutlinedButton(onClick = onDismiss) { Text("Cancel") } }
    )
}
