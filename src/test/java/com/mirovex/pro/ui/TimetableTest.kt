/*
 * Exercises the timetable editor on a 320dp-wide screen: adding a lesson and a break on Monday,
 * editing, deleting and clearing them through card menus and dialogs, and checking every change
 * against the slots stored for the teacher. slots reads the first value of the teacher's slot flow
 * as a snapshot, so checks after a UI action first wait for the screen or poll the store. A second
 * test shows that a free-plan teacher who edits a card is sent to Premium and that nothing is
 * deleted.
 */
package com.mirovex.pro.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mirovex.pro.TestApp
import com.mirovex.pro.data.TimetableSlot
import com.mirovex.pro.waitForText
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w320dp-h891dp")
class TimetableTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = TestApp.closeLaunched()

    @Before fun setUp() = TestApp.reset()

    private fun slots(teacherId: Int) = TestApp.dbRun { timetableDao().getSlots(teacherId).first() }

    /**
     * Vertical position in the root, used to compare the order of cards on screen.
     */
    private fun y(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    private fun openTimetable() {
        TestApp.launch()
        rule.waitForText("Timetable")
        rule.onNodeWithText("Timetable").performClick()
        rule.waitForText("Mon")
        // Selecting the Monday tab shows only Monday slots, so the seeded Tuesday History must
        // stay hidden.
        rule.onNodeWithText("Mon").performClick()
    }

    private fun field(label: String, value: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)

    /** Picks [hour]:[minute] on the clock of the [index]th time field (0 start, 1 end). */
    private fun pickTime(index: Int, hour: Int, minute: Int) {
        rule.onAllNodesWithContentDescription("Pick time")[index].performClick()
        rule.onNodeWithContentDescription("$hour hours").performClick()
        // The minute labels appear only after the hour tap, hence the wait.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("$minute minutes").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("$minute minutes").performClick()
        rule.onNodeWithText("OK").performClick()
    }

    // The colour swatches: clickable, with no text, description, role or text field.
    private val swatch = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.Role) and SemanticsMatcher.keyNotDefined(SemanticsProperties.EditableText)

    @Test
    fun addEditDeleteAndClearPeriods() {
        val me = TestApp.seedProfile(premium = true)
        TestApp.dbRun { timetableDao().insertSlot(TimetableSlot(teacherId = me.id, dayOfWeek = "Tuesday", subjectName = "History")) }
        openTimetable()

        rule.onNodeWithContentDescription("Add period").performClick()
        field("Subject *", "Maths")
        field("Class (names — tap to pick)", "P4, P5")
        field("Room Number", "12")
        // The fourth swatch, stored as #43A047 as the assertion below expects.
        rule.onAllNodes(swatch)[3].performClick()
        field("Period Number", "2")
        // Start 08:40 and end 09:20, later shown as 08:40 - 09:20.
        pickTime(0, 8, 40)
        pickTime(1, 9, 20)
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Maths")

        // A break whose period is typed "3a": the save action stores period 1.
        rule.onNodeWithContentDescription("Add period").performClick()
        // The only toggleable node marks this period as a break.
        rule.onNode(isToggleable()).performClick()
        field("Break Label", "Break")
        field("Period Number", "3a")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Break")

        rule.onNodeWithText("08:40 - 09:20").assertExists()
        rule.onNodeWithText("P4, P5 · Room 12").assertExists()
        rule.onNodeWithText("History").assertDoesNotExist()
        // P1 above P2 and the break above Maths show that cards are ordered by period number.
        assertTrue(y("P1") < y("P2") && y("Break") < y("Maths"))
        val lesson = slots(me.id).single { it.subjectName == "Maths" }
        // Comparing one list checks day, period, classes, room, colour and break flag together.
        assertEquals(listOf("Monday", 2, "P4, P5", "12", "#43A047", false), listOf(lesson.dayOfWeek, lesson.periodNumber, lesson.classes, lesson.room, lesson.colorHex, lesson.isBreak))
        assertEquals(1, slots(me.id).single { it.isBreak }.periodNumber)

        // Edit the lesson's subject from its card menu.
        rule.onNodeWithContentDescription("Options for Maths").performClick()
        rule.onNodeWithText("Edit").performClick()
        field("Subject *", "Physics")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Physics")
        // The same id must now hold Physics, so the edit updated the row instead of adding one.
        rule.waitUntil(5_000) { slots(me.id).any { it.id == lesson.id && it.subjectName == "Physics" } }

        // Delete the break from its menu.
        rule.onNodeWithContentDescription("Options for Break").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Options for Break").fetchSemanticsNodes().isEmpty() }
        // Physics on Monday and History on Tuesday remain; sortedDescending puts P before H.
        assertEquals(listOf("Physics", "History"), slots(me.id).map { it.subjectName }.sortedDescending())

        // Clear all asks first: Cancel keeps everything, Clear empties the timetable.
        rule.onNodeWithContentDescription("Clear all").performClick()
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Physics").assertExists()
        // Cancel left both stored slots.
        assertEquals(2, slots(me.id).size)
        rule.onNodeWithContentDescription("Clear all").performClick()
        rule.onNodeWithText("Clear").performClick()
        // Waits for the store to empty before checking the screen.
        rule.waitUntil(5_000) { slots(me.id).isEmpty() }
        rule.onNodeWithText("Physics").assertDoesNotExist()
    }

    @Test
    fun withoutPremium_editingLeadsToPremium() {
        val me = TestApp.seedProfile()
        TestApp.dbRun { timetableDao().insertSlot(TimetableSlot(teacherId = me.id, dayOfWeek = "Monday", subjectName = "Maths")) }
        openTimetable()
        rule.waitForText("Maths")
        rule.onNodeWithContentDescription("Options for Maths").performClick()
        // On a free plan Delete leads to the Premium screen, and the slot stays stored.
        rule.onNodeWithText("Delete").performClick()
        rule.waitForText("Premium Features")
        assertEquals(1, slots(me.id).size)
    }
}
