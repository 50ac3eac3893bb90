/*
 * Exercises the attendance tab: the premium gate, recording counts through a dialog fed by the
 * teacher's timetable, and filtering and deleting records by date. Each test seeds a profile and
 * two timetable slots, launches and selects the Attendance tab. Dates are entered by switching the
 * Material date picker to text input and typing MMddyyyy digits. The tests check on-screen totals
 * and ordering as well as the stored rows.
 */
package com.mirovex.pro.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
class AttendanceTest {
    /**
     * The rule only drives nodes; `TestApp.launch` starts the activity.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun setUp() = TestApp.reset()

    @After fun tearDown() = TestApp.closeLaunched()

    private val inDialog = hasAnyAncestor(isDialog())
    /**
     * Matches nodes inside the date picker dialog, told apart from the record dialog by the
     * picker's mode toggle, which this description labels once text input is on.
     */
    private val picker = hasAnyAncestor(isDialog() and hasAnyDescendant(hasContentDescription("Switch to calendar input mode")))

    /** Signs a teacher in with a Monday lesson (P4, P5) and a Monday break, and opens Attendance. */
    private fun open(premium: Boolean): Int {
        val id = TestApp.seedProfile(premium = premium).id
        TestApp.dbRun {
            // The lesson lists "P4, P5", which become the Class choices. The break slot must be
            // kept out of the period list.
            timetableDao().insertSlot(TimetableSlot(teacherId = id, periodNumber = 2, subjectName = "Maths", classes = "P4, P5"))
            timetableDao().insertSlot(TimetableSlot(teacherId = id, periodNumber = 3, subjectName = "Break", isBreak = true))
        }
        TestApp.launch()
        rule.waitForText("Attendance")
        // Picks the tab by its Tab role, because the "Attendance" text also appears as the screen
        // title.
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and hasText("Attendance")).performClick()
        return id
    }

    /** Types [digits] (MMddyyyy) into the date picker of the field chosen by [where]. */
    private fun pickDate(where: SemanticsMatcher, digits: String) {
        // `where` chooses which "Pick date" button is used: the one in the record dialog or the
        // filter on the screen.
        rule.onNode(hasContentDescription("Pick date") and where).performClick()
        rule.onNodeWithContentDescription("Switch to text input mode").performClick()
        // For example "01132025" is 13 January 2025, shown as "Monday, 13 Jan 2025".
        rule.onNode(hasSetTextAction() and picker).performTextReplacement(digits)
        rule.onNode(hasText("OK") and picker).performClick()
    }

    /**
     * Vertical position is used to check list order.
     */
    private fun y(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    private fun save() = rule.onNode(hasText("Save") and inDialog)

    /** The top bar's unlabeled add button: the clickable beside the title. */
    private fun add() = rule.onNode(hasClickAction() and hasAnySibling(hasText("Attendance") and !hasClickAction())).performClick()

    /**
     * Save stays disabled after the date alone and after the period alone, and enables only once
     * the class and counts are filled in.
     */
    private fun record(digits: String, cls: String, boys: String, girls: String, cwd: String) {
        add()
        pickDate(inDialog, digits)
        save().assertIsNotEnabled()
        rule.onNode(hasText("Period / Subject (from today's timetable)") and inDialog).performClick()
        // Break slots must not be offered as periods.
        rule.onNodeWithText("Break", substring = true).assertDoesNotExist()
        rule.onNodeWithText("Period 2  •  Maths").performClick()
        save().assertIsNotEnabled()
        rule.onNode(hasText("Class") and inDialog).performClick()
        // The class options come from the chosen slot's classes.
        rule.onNodeWithText(cls).performClick()
        listOf("Boys" to boys, "Girls" to girls, "CWD" to cwd).forEach { (label, v) ->
            rule.onNode(hasSetTextAction() and hasText(label) and inDialog).performTextReplacement(v)
        }
        save().assertIsEnabled().performClick()
    }

    @Test
    fun notPremiumShowsBannerThatOpensPremium() {
        open(premium = false)
        rule.waitForText("Attendance Tracking")
        rule.onNodeWithText("Unlock Premium").performClick()
        rule.waitForText("Verify & Activate")
    }

    @Test
    fun recordFilterAndDelete() {
        val id = open(premium = true)
        rule.waitForText("No attendance records")

        record("01132025", "P4", "12", "10", "x")
        rule.waitForText("Monday, 13 Jan 2025")
        // A non-numeric CWD entry counts as 0, so the total is 12 + 10 + 0 = 22.
        listOf("12", "10", "0", "22").forEach { rule.onNodeWithText(it).assertExists() }
        // Girls is left empty, which gives a stored total of 5 + 0 + 1 = 6.
        record("01202025", "P5", "5", "", "1")
        rule.waitForText("Monday, 20 Jan 2025")
        val stored = TestApp.dbRun { attendanceDao().getAttendance(id).first() }
        // The query returns the newest date first.
        assertEquals(listOf("2025-01-20" to 6, "2025-01-13" to 22), stored.map { it.date to it.boysPresent + it.girlsPresent + it.cwdPresent })
        assertTrue(y("Monday, 20 Jan 2025") < y("Monday, 13 Jan 2025"))

        // The filter's own date button, outside any dialog, limits the list to 13 January.
        pickDate(!inDialog, "01132025")
        rule.waitUntil { rule.onAllNodes(hasText("Monday, 20 Jan 2025")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("P4").assertExists()
        // The delete button is the clickable beside the "P4" class label on the one remaining
        // card.
        rule.onNode(hasClickAction() and hasAnySibling(hasText("P4"))).performClick()
        // Under the filter the list is empty even though the 20 January record is still stored.
        rule.waitForText("No attendance records")
        assertEquals(listOf("2025-01-20"), TestApp.dbRun { attendanceDao().getAttendance(id).first() }.map { it.date })
        // The clickable beside "Filter by date" clears the filter, bringing back the other record.
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Filter by date"))).performClick()
        rule.waitForText("Monday, 20 Jan 2025")
    }
}
