package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.mirovex.pro.data.SelfAssessment

/**
 * Holds the state objects rather than their values, so each save reads the edits current at that
 * moment.
 */
internal class AssessmentSaveAction(
    private val onSave: (SelfAssessment) -> Unit,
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
) : Function0<Unit> {
    override fun invoke() {
        // All fields are read when save is triggered. Ratings and text pass to onSave unchanged,
        // with no range, blank or duplicate check here.
        // The first two ids and the timestamp keep their defaults.
        onSave(SelfAssessment(subjectName = subjectState.value, date = selectedDateState.value, preparationScore = prepState.intValue, deliveryScore = deliveryState.intValue, engagementScore = engagementState.intValue, timeManagementScore = timeManagementState.intValue, objectivesScore = objectivesState.intValue, wentWell = wentWellState.value, toImprove = toImproveState.value, assessorName = assessorNameState.value, assessorComment = assessorCommentState.value))
    }
}
