/*
 * Fills a lazy list with the lesson plan form, one item per field in a fixed top-to-bottom order,
 * with the file attachment row last. All form values live in the MutableState holders passed to
 * the constructor, so an edit in any item writes straight into state the caller owns and can read
 * later. The instance is itself the LazyListScope content function, so it can be handed to a
 * LazyColumn and runs again whenever that content is rebuilt.
 */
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

    override fun invoke(lazyColumn: LazyListScope) {
        // The date field also receives selectedSlot, so it shares that state with the slot
        // dropdown below.
        lazyColumn.item { LessonPlanDialogDateField(date, selectedSlot)(this) }
        // The slot dropdown gets the same subject state as the subject field in the next item.
        lazyColumn.item { SlotDropdownItem(daySlots, slotExpanded, selectedSlot, subject)() }
        lazyColumn.item { SubjectFieldItem(subject)() }
        lazyColumn.item { ObjectivesFieldItem(objectives)() }
        lazyColumn.item { MaterialsItem(materials) }
        lazyColumn.item { IntroductionItem(introduction) }
        lazyColumn.item { MainActivityItem(mainActivity) }
        lazyColumn.item { AssessmentMethodItem(assessment) }
        lazyColumn.item { HomeworkItem(homework) }
        lazyColumn.item { StatusDropdownItem(statusExpanded, status)(this) }
        lazyColumn.item { AttachFileItem(filePicker, filePath)(this) }
    }
}
