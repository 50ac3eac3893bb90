/*
 * Renders the form for a new self-assessment from state holders supplied by the caller, so the
 * entered values live outside this class. Each text field, date field and score row reads its
 * current value from one holder. It writes back through a remembered change handler bound to that
 * same holder. Cancel calls onDismiss directly, while Save passes onSave and all eleven holders to
 * AssessmentSaveAction. Save stays disabled until the subject is non-blank.
 */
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
 * Holds no state of its own: all thirteen constructor values are passed in, so input survives as
 * long as the caller keeps the same holders.
 */
internal class AssessmentDialogContent(
    private val subjectState: MutableState<String>,
    private val selectedDateState: MutableState<String>,
    private val prepState: MutableIntState,
    private val deliveryState: MutableIntState,
    private val engagementState: MutableIntState,
    private val timeManagementState: MutableIntState,
    private val objectivesState: MutableIntState,
    private val wentWellState: MutableState<String>,
    private val toImproveState: MutableState<String>,
    private val assessorNameState: MutableState<String>,
    private val assessorCommentState: MutableState<String>,
    private val onDismiss: () -> Unit,
    private val onSave: (SelfAssessment) -> Unit,
) {
    /**
     * Called like a function inside a card's column, it draws the whole form as one scrolling
     * column.
     */
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // verticalScroll lets the form grow taller than the available space, since it has five
        // score rows and three fields with two minimum lines.
        Column(
            modifier = Modifier.padding(20.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text("New Self-Assessment", fontSize = 18.sp, fontWeight = FontWeight.Bold)

            // Read once so one value drives both the field and the Save button's enabled flag.
            // Reading it during composition also makes this block recompose when the subject
            // changes.
            val subject = subjectState.value
            VisibleTextField(
                    value = subject,
                    onValueChange = remember { AssessmentSubjectChange(subjectState) },
                    label = "Subject / Lesson",
                    modifier = Modifier.fillMaxWidth()
            )
            DatePickerField(
                    label = "Assessment Date",
                    value = selectedDateState.value,
                    onValueChange = remember { AssessmentSelectedDateChange(selectedDateState) },
                    modifier = Modifier.fillMaxWidth()
            )
            Text("Rate Your Performance (tap stars)", fontWeight = FontWeight.SemiBold, color = Color.DarkGray)
            // Each row gets the current score as an Int and a handler tied to its own holder; the
            // five rows differ only in label and holder.
            ScoreRow("Preparation", prepState.intValue, remember { AssessmentPrepChange(prepState) })
            ScoreRow("Delivery", deliveryState.intValue, remember { AssessmentDeliveryChange(deliveryState) })
            ScoreRow("Student Engagement", engagementState.intValue, remember { AssessmentEngagementChange(engagementState) })
            ScoreRow("Time Management", timeManagementState.intValue, remember { AssessmentTimeManagementChange(timeManagementState) })
            ScoreRow("Objectives Achieved", objectivesState.intValue, remember { AssessmentObjectivesChange(objectivesState) })

            VisibleTextField(
                    value = wentWellState.value,
                    onValueChange = remember { AssessmentWentWellChange(wentWellState) },
                    label = "What went well?",
                    minLines = 2,
                    modifier = Modifier.fillMaxWidth()
            )

            VisibleTextField(
                    value = toImproveState.value,
                    onValueChange = remember { AssessmentToImproveChange(toImproveState) },
                    label = "What to improve next time?",
                    minLines = 2,
                    modifier = Modifier.fillMaxWidth()
            )

            Divider()
            Text("Observer / Assessor (optional)", fontWeight = FontWeight.Medium, color = Color.Gray, fontSize = 13.sp)

            VisibleTextField(
                    value = assessorNameState.value,
                    onValueChange = remember { AssessmentAssessorNameChange(assessorNameState) },
                    label = "Assessor Name",
                    modifier = Modifier.fillMaxWidth()
            )

            VisibleTextField(
                    value = assessorCommentState.value,
                    onValueChange = remember { AssessmentAssessorCommentChange(assessorCommentState) },
                    label = "Assessor Comment",
                    minLines = 2,
                    modifier = Modifier.fillMaxWidth()
            )

            // Both buttons take weight 1f, so they split the row width equally.
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text("Cancel") }
                Button(
                    onClick = remember(onSave) {
                        AssessmentSaveAction(
                            onSave, subjectState, selectedDateState, prepState, deliveryState, engagementState,
                            timeManagementState, objectivesState, wentWellState, toImproveState, assessorNameState,
                            assessorCommentState
                        )
                    },
                    modifier = Modifier.weight(1f),
                    enabled = subject.isNotBlank(),
                    colors = ButtonDefaults.buttonColors(containerColor = CoralError)
                ) { Text("Save") }
            }
        }
    }
}
