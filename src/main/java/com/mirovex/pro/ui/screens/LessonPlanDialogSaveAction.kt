/*
 * Builds a LessonPlan from the dialog's field states and passes it to onSave. Each state is read
 * when invoke runs, so the plan holds the edits made up to that moment. An existing plan supplies
 * the id and a fallback slot, and a selected timetable slot sets the slot and subject.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.LessonPlan
import com.mirovex.pro.data.TimetableSlot

internal class LessonPlanDialogSaveAction(
    private val onSave: (LessonPlan) -> Unit,
    private val plan: LessonPlan?,
    private val selectedSlotState: MutableState<TimetableSlot?>,
    private val dateState: MutableState<String>,
    private val subjectState: MutableState<String>,
    private val objectivesState: MutableState<String>,
    private val materialsState: MutableState<String>,
    private val introductionState: MutableState<String>,
    private val mainActivityState: MutableState<String>,
    private val assessmentState: MutableState<String>,
    private val homeworkState: MutableState<String>,
    private val statusState: MutableState<String>,
    private val filePathState: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        // The slot is read once so that the slot id and the subject come from the same slot. The
        // slot id falls back to the plan's slotId and then to 0. For example, with no selection
        // while editing a plan whose slotId is 7, the slot stays 7, and a new plan gets id 0.
        val selectedSlot = selectedSlotState.value
        // The subject comes from the selected slot if there is one, and otherwise from the typed
        // subject.
        onSave(
            LessonPlan(
                id = plan?.id ?: 0,
                slotId = selectedSlot?.id ?: (plan?.slotId ?: 0),
                date = dateState.value,
                subjectName = selectedSlot?.subjectName ?: subjectState.value,
                objectives = objectivesState.value,
                materials = materialsState.value,
                introduction = introductionState.value,
                mainActivity = mainActivityState.value,
                assessmentMethod = assessmentState.value,
                homework = homeworkState.value,
                status = statusState.value,
                filePath = filePathState.value,
            ),
        )
    }
}
