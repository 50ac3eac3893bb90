/*
 * Checks the dashboard: today's timetable in period order, a motivational quote, the weekly taught
 * count, logging a lesson and every shortcut's round trip. Setup seeds two slots for the current
 * weekday, inserted out of period order, and one slot on a different day that must stay hidden. It
 * then waits for the quote table to be filled before any test launches the app.
 */
package com.mirovex.pro.ui

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mirovex.pro.TestApp
import com.mirovex.pro.data.TimetableSlot
import com.mirovex.pro.waitForText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w320dp-h891dp")
class DashboardTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * English weekday names must match the `dayOfWeek` strings stored on slots.
     */
    private val today = SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date())
    private var myId = 0

    @After fun tearDown() = TestApp.closeLaunched()

    @Before fun setUp() {
        TestApp.reset()
        val me = TestApp.seedProfile().also { myId = it.id }
        // Always a day other than today, so History must never appear.
        val other = if (today == "Monday") "Tuesday" else "Monday"
        TestApp.dbRun {
            // Science is period 2 and is inserted before Maths (period 1), so the dashboard has to
            // sort by period.
            timetableDao().insertSlot(TimetableSlot(teacherId = me.id, dayOfWeek = today, periodNumber = 2, subjectName = "Science", classes = "P5"))
            timetableDao().insertSlot(TimetableSlot(teacherId = me.id, dayOfWeek = today, periodNumber = 1, subjectName = "Maths", classes = "P4"))
            timetableDao().insertSlot(TimetableSlot(teacherId = me.id, dayOfWeek = other, subjectName = "History"))
        }
        // The quotes are seeded in the background when the database is first created.
        repeat(100) { if (TestApp.dbRun { quoteDao().getCount() } == 0) Thread.sleep(50) }
    }

    @Test
    fun showsTodayAndLogsALessonAsTaught() {
        TestApp.launch()
        // Substring match, because the seeded profile's name is shown inside a longer greeting.
        rule.waitForText("Ama Mensah", substring = true)
        val quotes = TestApp.dbRun {
            // Reads every quote text straight from SQLite so the test accepts whichever one the
            // dashboard shows.
            query("SELECT quoteText FROM motivational_quotes", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        }
        rule.waitUntil(5_000) { quotes.any { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        rule.waitForText("Maths")
        // Science may sit below the visible area, so it is scrolled into view before checking.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Science"))
        rule.onNodeWithText("History").assertDoesNotExist()
        rule.waitForText("Lessons taught this week: 0")

        // The first "Mark taught" belongs to Maths, because the list is ordered by period.
        rule.onAllNodesWithText("Mark taught")[0].performClick()
        rule.waitUntil(5_000) { TestApp.dbRun { lessonLogDao().getAllLogs().first() }.isNotEmpty() }
        val log = TestApp.dbRun { lessonLogDao().getAllLogs().first() }.single()
        val maths = TestApp.dbRun { timetableDao().getSlots(myId).first() }.first { it.subjectName == "Maths" }
        // The log's date is stored as yyyy-MM-dd for the current day.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
        assertEquals(listOf(maths.id, "Maths", "P4", date, "taught"), listOf(log.slotId, log.subjectName, log.classes, log.date, log.status))
        // weekLessonsCount counts Monday to Friday only, so a weekend log leaves it at 0.
        val weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) in Calendar.MONDAY..Calendar.FRIDAY
        rule.waitForText("Lessons taught this week: ${if (weekday) 1 else 0}")
    }

    @Test
    fun eachShortcutOpensItsScreen() {
        val scenario = TestApp.launch()
        rule.waitForText("Ama Mensah", substring = true)
        listOf(
            "Assess" to "Self-Assessment", "Exams" to "Exam Results Tracker", "Notes" to "Quick Notes",
            "Library" to "No resources yet", "Settings" to "Log out", "Premium" to "Premium Features"
        ).forEach { (shortcut, shown) ->
            rule.onNodeWithText(shortcut).performClick()
            rule.waitForText(shown, substring = true)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitForText("Ama Mensah", substring = true)
        }
    }
}
