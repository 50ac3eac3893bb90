/*
 * Shows a list of lesson self-assessments and lets the user add new ones. AssessmentScreen
 * collects the view model's assessments and shows either an empty prompt or a lazy list of
 * AssessmentCard entries. A boolean flag opens the entry dialog, and that dialog's onSave passes
 * the new SelfAssessment to vm.addAssessment and then clears the flag. AssessmentDialog keeps
 * every form field in its own remembered state and builds one SelfAssessment only when Save is
 * pressed. ScoreRow is the five-star picker it uses for each score, and the card reuses the same
 * star icons to show a truncated average.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.mirovex.pro.data.SelfAssessment
import com.mirovex.pro.ui.theme.AmberAccent
import com.mirovex.pro.ui.theme.CoralError
import com.mirovex.pro.ui.theme.GreenSuccess
import com.mirovex.pro.ui.theme.PurpleDark
import com.mirovex.pro.ui.theme.TealSecondary
import com.mirovex.pro.viewmodel.AppViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun AssessmentScreen(vm: AppViewModel, onNavigatePremium: () -> Unit = {}) {
    // Calling collectAsState with no initial value means allAssessments is a StateFlow. Each
    // emitted list recomposes the screen and chooses between the empty prompt and the list below.
    val assessments by vm.allAssessments.collectAsState()
    // This flag alone controls whether the dialog is shown. The header button and the empty-state
    // button both set it true, and dismiss or save set it false.
    var showAdd by remember { mutableStateOf(false) }

    if (showAdd) {
        // Save hands the record to vm.addAssessment first and then clears showAdd, so one tap both
        // stores the record and closes the dialog. Dismiss only clears the flag.
        NewAssessmentDialog(onDismiss = { showAdd = false }, onSave = { vm.addAssessment(it); showAdd = false })
    }

    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Box(modifier = Modifier.fillMaxWidth().background(CoralError).padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text("Self-Assessment", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    Text("Reflect on your teaching practice", color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp)
                }
                FloatingActionButton(onClick = { showAdd = true }, modifier = Modifier.size(48.dp),
                    containerColor = Color.White, contentColor = CoralError) { Icon(Icons.Filled.Add, null) }
            }
        }

        // An empty list shows a centred prompt whose button opens the same dialog as the header
        // action.
        if (assessments.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(Icons.Filled.Star, null, modifier = Modifier.size(64.dp), tint = Color.LightGray)
                    Spacer(Modifier.height(8.dp))
                    Text("No assessments yet", color = Color.Gray)
                    Spacer(Modifier.height(8.dp))
                    Button(onClick = { showAdd = true }, colors = ButtonDefaults.buttonColors(containerColor = CoralError)) {
                        Text("Start Assessment")
                    }
                }
            }
        } else {
            LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // One AssessmentCard is rendered per record, in the order the list arrives from
                // the view model.
                items(assessments) { a -> AssessmentCard(a) }
            }
        }
    }
}

/**
 * Read-only summary of one SelfAssessment: title, date, star average, the five scores and the
 * optional text notes.
 */
@Composable
fun AssessmentCard(assessment: SelfAssessment) {
    // Integer sum over 5f gives a fractional mean, e.g. scores 4, 3, 5, 2, 4 sum to 18, so avg is
    // 3.6. It is recomputed from the five scores; no average is stored.
    val avg = (assessment.preparationScore + assessment.deliveryScore + assessment.engagementScore +
            assessment.timeManagementScore + assessment.objectivesScore) / 5f

    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp), elevation = CardDefaults.cardElevation(2.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    // A blank subject, which the dialog lets through, falls back to a generic
                    // title.
                    Text(assessment.subjectName.ifBlank { "Lesson Assessment" }, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    Text(assessment.date, color = Color.Gray, fontSize = 12.sp)
                }
                // Stars
                Row {
                    // The number of filled stars is the average truncated, not rounded. With avg
                    // 3.6, avg.toInt() is 3, so stars 0 to 2 are filled and stars 3 and 4 are
                    // outlined. An average of 4.8 still shows four.
                    repeat(5) { i ->
                        Icon(if (i < avg.toInt()) Icons.Filled.Star else Icons.Filled.StarBorder, null,
                            modifier = Modifier.size(18.dp), tint = AmberAccent)
                    }
                }
            }
            Spacer(Modifier.height(8.dp))

            // Score breakdown
            val scores = listOf("Prep" to assessment.preparationScore, "Delivery" to assessment.deliveryScore,
                "Engage" to assessment.engagementScore, "Time" to assessment.timeManagementScore,
                "Goals" to assessment.objectivesScore)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                scores.forEachIndexed { index, (label, score) ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("$score/5", color = CoralError, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        Text(label, color = Color.Gray, fontSize = 10.sp)
                    }
                    // Dividers appear only between columns. With five scores, indices 0 to 3 get a
                    // divider after them and index 4 does not, giving four dividers.
                    if (index < scores.size - 1) Divider(modifier = Modifier.height(30.dp).width(1.dp), color = Color.LightGray)
                }
            }

            // Each note is shown only when it is not blank. Each is capped at two lines so that
            // long reflections do not stretch the card.
            if (assessment.wentWell.isNotBlank()) {
                Spacer(Modifier.height(6.dp))
                Text("✓ ${assessment.wentWell}", color = GreenSuccess, fontSize = 12.sp, maxLines = 2)
            }
            if (assessment.toImprove.isNotBlank()) {
                Text("→ ${assessment.toImprove}", color = AmberAccent, fontSize = 12.sp, maxLines = 2)
            }

            // Observer comment
            if (assessment.assessorComment.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                // This line is shown whenever the comment is not blank, and the observer name is
                // inserted exactly as entered.
                Text("Observer (${assessment.assessorName}): ${assessment.assessorComment}",
                    color = TealSecondary, fontSize = 11.sp, fontWeight = FontWeight.Medium, maxLines = 2)
            }
        }
    }
}

/**
 * Form for one new self-assessment. All values live in remembered state here, and nothing leaves
 * the dialog until Save passes a fresh SelfAssessment to onSave. Closing the dialog after a save
 * is left to the caller, because Save does not call onDismiss.
 */
@Composable
fun AssessmentDialog(onDismiss: () -> Unit, onSave: (SelfAssessment) -> Unit) {
    // This is recomputed on every recomposition, but only the first value matters because it seeds
    // date through remember below. Locale.ENGLISH makes the yyyy-MM-dd output independent of the
    // device locale.
    val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
    var subject by remember { mutableStateOf("") }
    // Prefilled with today's date but held as free text, so whatever the user types is saved
    // unchanged.
    var date by remember { mutableStateOf(today) }
    // Every score starts at 3, the middle of the 1 to 5 range, so a row the user never touches
    // still saves a score inside that range.
    var prep by remember { mutableIntStateOf(3) }
    var delivery by remember { mutableIntStateOf(3) }
    var engagement by remember { mutableIntStateOf(3) }
    var timeManagement by remember { mutableIntStateOf(3) }
    var objectives by remember { mutableIntStateOf(3) }
    var wentWell by remember { mutableStateOf("") }
    var toImprove by remember { mutableStateOf("") }
    var assessorName by remember { mutableStateOf("") }
    var assessorComment by remember { mutableStateOf("") }

    Dialog(onDismissRequest = onDismiss) {
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
            // The LazyColumn lets the long form scroll inside the dialog. Field values survive
            // items scrolling out of view because the state is held by this composable, not by
            // each item.
            LazyColumn(
                modifier = Modifier.padding(20.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                item {
                    Text("Self-Assessment", fontSize = 18.sp, fontWeight = FontWeight.Bold)
                }
            item { OutlinedTextField(value = subject, onValueChange = { subject = it }, label = { Text("Subject") }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) }
            item { OutlinedTextField(value = date, onValueChange = { date = it }, label = { Text("Date") }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) }

            item { Text("Rate Yourself (1-5 stars)", fontWeight = FontWeight.SemiBold, color = PurpleDark) }

            // Each ScoreRow writes the tapped star number straight into its own score variable,
            // and that recomposes the row with the new fill.
            item { ScoreRow("Preparation", prep) { prep = it } }
            item { ScoreRow("Delivery", delivery) { delivery = it } }
            item { ScoreRow("Engagement", engagement) { engagement = it } }
            item { ScoreRow("Time Mgmt", timeManagement) { timeManagement = it } }
            item { ScoreRow("Objectives", objectives) { objectives = it } }

            item { OutlinedTextField(value = wentWell, onValueChange = { wentWell = it }, label = { Text("What went well?") }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), minLines = 2) }
            item { OutlinedTextField(value = toImprove, onValueChange = { toImprove = it }, label = { Text("What to improve?") }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), minLines = 2) }

            item { Text("Observer (Optional)", color = TealSecondary, fontWeight = FontWeight.SemiBold) }
            item { OutlinedTextField(value = assessorName, onValueChange = { assessorName = it }, label = { Text("Observer Name") }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) }
            item { OutlinedTextField(value = assessorComment, onValueChange = { assessorComment = it }, label = { Text("Observer Comment") }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), minLines = 2) }

                item {
                    // Save builds the record from the state values at the moment of the tap, and
                    // each field is passed by name to its matching SelfAssessment parameter.
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f), shape = RoundedCornerShape(12.dp)) { Text("Cancel") }
                        // Nothing here blocks saving with a blank subject or blank text fields.
                        Button(onClick = {
                            onSave(SelfAssessment(
                                subjectName = subject, date = date, preparationScore = prep, deliveryScore = delivery,
                                engagementScore = engagement, timeManagementScore = timeManagement, objectivesScore = objectives,
                                wentWell = wentWell, toImprove = toImprove,
                                assessorName = assessorName, assessorComment = assessorComment
                            ))
                        }, modifier = Modifier.weight(1f), shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = CoralError)) { Text("Save") }
                    }
                }
            }
        }
    }
}

/**
 * Stateless five-star picker. The caller owns value and must update it from onValueChange for the
 * display to change.
 */
@Composable
fun ScoreRow(label: String, value: Int, onValueChange: (Int) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = Color.DarkGray, fontSize = 13.sp, modifier = Modifier.weight(1f))
        Row {
            // Star i reports i + 1, so taps only ever produce values 1 to 5. Tapping the same star
            // again reports the same value, so a score cannot be cleared back to 0.
            repeat(5) { i ->
                IconButton(onClick = { onValueChange(i + 1) }, modifier = Modifier.size(34.dp)) {
                    // Stars up to and including value are filled, so value 3 fills indices 0, 1
                    // and 2. A value of 0 would show none, and anything above 5 would show all
                    // five.
                    Icon(if (i + 1 <= value) Icons.Filled.Star else Icons.Filled.StarBorder, null, modifier = Modifier.size(24.dp), tint = AmberAccent)
                }
            }
        }
    }
}
