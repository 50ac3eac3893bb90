package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirovex.pro.data.SelfAssessment
import com.mirovex.pro.ui.components.DatePickerField
import com.mirovex.pro.ui.components.VisibleTextField
import com.mirovex.pro.ui.theme.CoralError

/**
 * Holds no state of its own. Every field is read and written through the caller's state holders,
 * so entries persist across recompositions for as long as the caller keeps those holders.
 */
internal class AssessmentDialogContent(
    private val subjectDelegate: MutableState<String>,
    private val selectedDateDelegate: MutableState<String>,
    private val prepDelegate: MutableIntState,
    private val deliveryDelegate: MutableIntState,
    private val engagementDelegate: MutableIntState,
    private val timeMDelegate: MutableIntState,
    private val objectivesDelegate: MutableIntState,
    private val wentWellDelegate: MutableState<String>,
    private val toImproveDelegate: MutableState<String>,
    private val assessorNameDelegate: MutableState<String>,
    private val assessorCommentDelegate: MutableState<String>,
    private val onDismiss: () -> Unit,
    private val onSave: (SelfAssessment) -> Unit,
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // Scrolls vertically so all the fields and both buttons stay reachable when the form is
        // taller than the card.
        Column(
            modifier = Modifier.padding(20.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text("New Self-Assessment", fontSize = 18.sp, fontWeight = FontWeight.Bold)

            // Reading the value during composition subscribes this function to it, so typing
            // recomposes the field and refreshes the Save button's enabled state.
            val subject = subjectDelegate.value
            VisibleTextField(
                    value = subject,
                    onValueChange = remember { { value: String -> subjectDelegate.value = value } },
                    label = "Subject / Lesson",
                    modifier = Modifier.fillMaxWidth()
            )
            // The date is kept as the string DatePickerField supplies; nothing here parses or
            // checks it.
            val selectedDate = selectedDateDelegate.value
            DatePickerField(
                    label = "Assessment Date",
                    value = selectedDate,
                    onValueChange = remember { { value: String -> selectedDateDelegate.value = value } },
                    modifier = Modifier.fillMaxWidth()
            )
            Text("Rate Your Performance (tap stars)", fontWeight = FontWeight.SemiBold, color = Color.DarkGray)
            val prep = prepDelegate.intValue
            // Each score is stored exactly as ScoreRow reports it; no range check happens here.
            ScoreRow("Preparation", prep, remember { { value: Int -> prepDelegate.intValue = value } })
            val delivery = deliveryDelegate.intValue
            ScoreRow("Delivery", delivery, remember { { value: Int -> deliveryDelegate.intValue = value } })
            val engagement = engagementDelegate.intValue
            ScoreRow("Student Engagement", engagement, remember { { value: Int -> engagementDelegate.intValue = value } })
            val timeM = timeMDelegate.intValue
            ScoreRow("Time Management", timeM, remember { { value: Int -> timeMDelegate.intValue = value } })
            val objectives = objectivesDelegate.intValue
            ScoreRow("Objectives Achieved", objectives, remember { { value: Int -> objectivesDelegate.intValue = value } })

            val wentWell = wentWellDelegate.value
            VisibleTextField(
                    value = wentWell,
                    onValueChange = remember { { value: String -> wentWellDelegate.value = value } },
                    label = "What went well?",
                    minLines = 2,
                    modifier = Modifier.fillMaxWidth()
            )

            val toImprove = toImproveDelegate.value
            VisibleTextField(
                    value = toImprove,
                    onValueChange = remember { { value: String -> toImproveDelegate.value = value } },
                    label = "What to improve next time?",
                    minLines = 2,
                    modifier = Modifier.fillMaxWidth()
            )

            Divider()
            // Assessor fields have no checks, so blank entries are saved as empty strings.
            Text("Observer / Assessor (optional)", fontWeight = FontWeight.Medium, color = Color.Gray, fontSize = 13.sp)

            val assessorName = assessorNameDelegate.value
            VisibleTextField(
                    value = assessorName,
                    onValueChange = remember { { value: String -> assessorNameDelegate.value = value } },
                    label = "Assessor Name",
                    modifier = Modifier.fillMaxWidth()
            )

            val assessorComment = assessorCommentDelegate.value
            VisibleTextField(
                    value = assessorComment,
                    onValueChange = remember { { value: String -> assessorCommentDelegate.value = value } },
                    label = "Assessor Comment",
                    minLines = 2,
                    modifier = Modifier.fillMaxWidth()
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons take weight 1, so each gets half the row width after the 12 dp gap.
                OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text("Cancel") }
                // Save stays disabled while the subject is empty or only whitespace, such as "  ".
                Button(
                    onClick = remember(onSave) {
                        {
                            // Reads the holders at click time rather than the locals above. The
                            // lambda is remembered per onSave, so captured locals would keep the
                            // values from the composition that created it.
                            onSave(
                                SelfAssessment(
                                    subjectName = subjectDelegate.value,
                                    date = selectedDateDelegate.value,
                                    preparationScore = prepDelegate.intValue,
                                    deliveryScore = deliveryDelegate.intValue,
                                    engagementScore = engagementDelegate.intValue,
                                    timeManagementScore = timeMDelegate.intValue,
                                    objectivesScore = objectivesDelegate.intValue,
                                    wentWell = wentWellDelegate.value,
                                    toImprove = toImproveDelegate.value,
                                    assessorName = assessorNameDelegate.value,
                                    assessorComment = assessorCommentDelegate.value
                                )
                            )
                        }
                    },
                    modifier = Modifier.weight(1f),
                    enabled = subject.isNotBlank(),
                    colors = ButtonDefaults.buttonColors(containerColor = CoralError)
                ) { Text("Save") }
            }
        }
    }
}
