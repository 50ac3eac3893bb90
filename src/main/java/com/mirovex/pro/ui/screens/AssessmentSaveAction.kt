package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.mirovex.pro.data.SelfAssessment

/**
 * Holds the state objects rather than their values, so each save reads the edits current at that
 * moment.
 */
internal class AssessmentSaveAction(
    @JvmField
    val onSave: Function1<SelfAssessment, Unit>,
    @JvmField
    val subjectDelegate: MutableState<String>,
    @JvmField
    val selectedDateDelegate: MutableState<String>,
    @JvmField
    val prepDelegate: MutableIntState,
    @JvmField
    val deliveryDelegate: MutableIntState,
    @JvmField
    val engagementDelegate: MutableIntState,
    @JvmField
    val timeMDelegate: MutableIntState,
    @JvmField
    val objectivesDelegate: MutableIntState,
    @JvmField
    val wentWellDelegate: MutableState<String>,
    @JvmField
    val toImproveDelegate: MutableState<String>,
    @JvmField
    val assessorNameDelegate: MutableState<String>,
    @JvmField
    val assessorCommentDelegate: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        // All fields are read when save is triggered. Ratings and text pass to onSave unchanged,
        // with no range, blank or duplicate check here.
        val subject = subjectDelegate.value;
        val selectedDate = selectedDateDelegate.value;
        val prep = prepDelegate.intValue;
        val delivery = deliveryDelegate.intValue;
        val engagement = engagementDelegate.intValue;
        val timeM = timeMDelegate.intValue;
        val objectives = objectivesDelegate.intValue;
        val wentWell = wentWellDelegate.value;
        val toImprove = toImproveDelegate.value;
        val assessorName = assessorNameDelegate.value;
        val assessorComment = assessorCommentDelegate.value;
        // The first two ids and the timestamp keep their defaults.
        onSave.invoke(SelfAssessment(subjectName = subject, date = selectedDate, preparationScore = prep, deliveryScore = delivery, engagementScore = engagement, timeManagementScore = timeM, objectivesScore = objectives, wentWell = wentWell, toImprove = toImprove, assessorName = assessorName, assessorComment = assessorComment));
    }
}
