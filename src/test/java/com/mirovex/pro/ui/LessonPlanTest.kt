/*
 * Tests the lesson-plan editor: creating a plan linked to a timetable slot with an attached file,
 * editing it, deleting it, and unlinking a slot so a typed subject is kept. Setup seeds one Monday
 * slot, keeps its row id for comparison and opens the Plans screen. The file picker is answered
 * through Robolectric's shadow activity, and each saved plan is compared field by field against
 * the database.
 */
package com.mirovex.pro.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mirovex.pro.MainActivity
import com.mirovex.pro.TestApp
import com.mirovex.pro.data.LessonPlan
import com.mirovex.pro.data.TimetableSlot
import com.mirovex.pro.waitForText
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w320dp-h891dp")
class LessonPlanTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * The inserted slot's row id, which a linked plan must store.
     */
    private var slotId = 0
    /**
     * Kept so the test can answer the activity-result request started by the attach button.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before fun setUp() {
        TestApp.reset()
        val me = TestApp.seedProfile()
        // `insertSlot` returns the new row id as a Long, narrowed to match the plan's `slotId`.
        slotId = TestApp.dbRun {
            timetableDao().insertSlot(TimetableSlot(teacherId = me.id, dayOfWeek = "Monday", periodNumber = 2,
                subjectName = "Biology", startTime = "08:00", endTime = "08:40"))
        }.toInt()
        scenario = TestApp.launch()
        rule.waitForText("Plans")
        rule.onNodeWithText("Plans").performClick()
        rule.waitForText("Lesson Plans")
    }

    private fun plans() = TestApp.dbRun { lessonPlanDao().getAllPlans().first() }

    /** Opens the add dialog, picks Monday 2025-01-20 and links the Monday slot. */
    private fun newPlanOnMondaySlot() {
        rule.onNodeWithContentDescription("Add Plan").performClick()
        rule.onNodeWithContentDescription("Pick date").performClick()
        rule.onNodeWithContentDescription("Switch to text input mode").performClick()
        // The picker's text field is taken as the last editable node on screen.
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("01202025")
        rule.onNodeWithText("OK").performClick()
        rule.waitForText("2025-01-20")
        rule.onNodeWithText("Link to timetable slot").performClick()
        // The slot option is found by its end time within a longer label.
        rule.onNodeWithText("08:40", substring = true).performClick()
    }

    /**
     * Scrolls the dialog's scrollable container until the labelled field is composed and
     * reachable.
     */
    private fun scrollTo(label: String) =
        rule.onNode(hasScrollToNodeAction() and hasAnyAncestor(isDialog())).performScrollToNode(hasText(label))

    private fun type(label: String, text: String) {
        scrollTo(label)
        rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
    }

    @Test
    fun addLinkedPlanWithFile_thenEditAndDelete() {
        newPlanOnMondaySlot()
        // Linking a slot fills Subject / Topic with that slot's subject.
        rule.onNode(hasSetTextAction() and hasText("Subject / Topic")).assert(hasText("Biology"))
        type("Learning Objectives", "Photosynthesis")
        type("Materials / Resources", "Leaves")
        type("Introduction / Hook", "Why are leaves green?")
        type("Main Activity", "Leaf experiment")
        type("Assessment Method", "Exit quiz")
        type("Homework / Closure", "Worksheet 4")
        scrollTo("Status")
        // Opens the status menu from its current value and chooses "Learning".
        rule.onNodeWithText("Draft").performClick()
        rule.onNodeWithText("Learning").performClick()

        // The system picker is answered with a document Uri.
        scrollTo("Attach PDF / Photo")
        rule.onNodeWithText("Attach PDF / Photo").performClick()
        val uri = Uri.parse("content://com.example.docs/document/leaf.pdf")
        scenario.onActivity { activity ->
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
            // The picker accepts any MIME type.
            assertEquals("*/*", started.intent.type)
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        // The button's label changes once a file is attached, which shows the result was received.
        rule.waitForText("Change Attachment")
        rule.onNodeWithText("Save").performClick()

        rule.waitUntil(5_000) { plans().isNotEmpty() }
        val saved = plans().single()
        // Positional constructor: id, slot id, date, subject, objectives, materials, introduction,
        // main activity, assessment, homework, status and attachment Uri.
        assertEquals(
            LessonPlan(saved.id, slotId, "2025-01-20", "Biology", "Photosynthesis", "Leaves", "Why are leaves green?",
                "Leaf experiment", "Exit quiz", "Worksheet 4", "Learning", uri.toString()),
            saved
        )
        rule.waitForText("Biology")
        rule.onNodeWithText("2025-01-20").assertExists()
        rule.onNodeWithText("Learning").assertExists()

        // Editing keeps the slot link and every other field.
        rule.onNodeWithContentDescription("Edit plan").performClick()
        rule.waitForText("Edit Lesson Plan")
        type("Learning Objectives", "Photosynthesis and respiration")
        rule.onNodeWithText("Save").performClick()
        // Saving runs asynchronously, so the test waits until the stored objectives change.
        rule.waitUntil(5_000) { plans().single().objectives != "Photosynthesis" }
        // `copy` changes only the objectives, so every other field, including the slot link, must
        // match what was saved before.
        assertEquals(saved.copy(objectives = "Photosynthesis and respiration"), plans().single())

        rule.onNodeWithContentDescription("Delete plan").performClick()
        rule.waitUntil(5_000) { plans().isEmpty() }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Biology").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun noSlotLink_keepsTypedSubject() {
        newPlanOnMondaySlot()
        // Reopens the slot menu from the selected slot's label.
        rule.onNodeWithText("P2 – Biology").performClick()
        rule.onNodeWithText("No slot link").performClick()
        type("Subject / Topic", "History")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(5_000) { plans().isNotEmpty() }
        // A slot id of 0 means no link, and the subject typed after unlinking is kept.
        plans().single().let { assertEquals(0, it.slotId); assertEquals("History", it.subjectName) }
    }
}
