/*
 * Builds the add-assessment dialog by keeping its subject, date, five scores and four texts as
 * separate remembered states and handing each state object to AssessmentDialogContent, which reads
 * and writes them.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.mirovex.pro.data.SelfAssessment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The add dialog around [AssessmentDialogContent]: holds its fields, the date seeded with today and each score with 3.
 */
@Composable
internal fun NewAssessmentDialog(onDismiss: () -> Unit, onSave: (SelfAssessment) -> Unit) {
    val subject = remember { mutableStateOf("") }
    // Formatted once, on first composition, with Locale.ENGLISH so the yyyy-MM-dd text keeps ASCII
    // digits under any device locale.
    val date = remember { mutableStateOf(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())) }
    val scores = remember { List(5) { mutableIntStateOf(3) } }
    val texts = remember { List(4) { mutableStateOf("") } }
    Dialog(onDismissRequest = onDismiss) {
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
            // Scores and texts are passed by position, so their order must match
            // AssessmentDialogContent's parameters; its result is invoked with the Card's column
            // scope.
            AssessmentDialogContent(subject, date, scores[0], scores[1], scores[2], scores[3], scores[4],
                texts[0], texts[1], texts[2], texts[3], onDismiss, onSave)(this)
        }
    }
}
