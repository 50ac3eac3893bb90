package com.mirovex.pro.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.TimetableSlot

/**
 * Content for the main LazyColumn: all form fields and file attachment row.
 */
internal class LessonPlanLazyContent(
    private val date: MutableState<String>,
    private val selectedSlot: MutableState<TimetableSlot?>,
    private val daySlots: List<TimetableSlot>,
    private val slotExpanded: MutableState<Boolean>,
    private val subject: MutableState<String>,
    private val objectives: MutableState<String>,
    private val materials: MutableState<String>,
    private val introduction: MutableState<String>,
    private val mainActivity: MutableState<String>,
    private val assessment: MutableState<String>,
    private val homework: MutableState<String>,
    private val statusExpanded: MutableState<Boolean>,
    private val status: MutableState<String>,
    private val filePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val filePath: MutableState<String>,
) : Function1<LazyListScope, Unit> {

    /**
     * Adds one row per form section; the call order below is the on-screen order, top to bottom.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Copying each state into a local makes the item lambdas capture these states rather than
        // this object.
        val d = date
        val selected = selectedSlot
        val slots = daySlots
        val slotExp = slotExpanded
        val subj = subject
        val obj = objectives
        val mat = materials
        val intro = introduction
        val main = mainActivity
        val assess = assessment
        val hwer = homework
        val stExp = statusExpanded
        val st = status
        val picker = filePicker
        val path = filePath
        // Rows have no keys, so position identifies them; inserting or reordering rows shifts any
        // per-row saved state.
        lazyColumn.item { LessonPlanDialogDateField(d, selected)(this) }
        // The slot row shares the selected-slot and subject states with the date and subject rows,
        // so a change through one shows in the others.
        lazyColumn.item { SlotDropdownItem(slots, slotExp, selected, subj)() }
        lazyColumn.item { SubjectFieldItem(subj)() }
        lazyColumn.item { ObjectivesFieldItem(obj)() }
        lazyColumn.item { MaterialsItem(mat) }
        lazyColumn.item { IntroductionItem(intro) }
        lazyColumn.item { MainActivityItem(main) }
        lazyColumn.item { AssessmentItem(assess) }
        lazyColumn.item { HomeworkItem(hwer) }
        lazyColumn.item { StatusDropdownItem(stExp, st)(this) }
        lazyColumn.item { AttachFileItem(picker, path)(this) }
    }
}
