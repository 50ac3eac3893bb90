/*
 * Checks the Reports screen against lesson logs, attendance and self-assessments seeded inside and
 * just outside the current week, then checks that the premium PDF export is shared as a readable
 * file. The seeded dates come from day(), so the data follows the real week whenever the test
 * runs. After reset, setUp clears two static caches by reflection so that the view model factory
 * and the file provider see this test's Application and data directory.
 */
package com.mirovex.pro.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mirovex.pro.TestApp
import com.mirovex.pro.data.AttendanceRecord
import com.mirovex.pro.data.LessonLog
import com.mirovex.pro.data.SelfAssessment
import com.mirovex.pro.waitForText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ReportsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = TestApp.closeLaunched()

    @Before fun setUp() {
        TestApp.reset()
        // lifecycle's AndroidViewModelFactory keeps the first test's Application (see notes/requests.md, onboard).
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // FileProvider keeps parsed roots per authority, but each test gets a new data dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** This week's Monday shifted by [shift] days, found as the app finds the week. */
    private fun day(shift: Int): String {
        // Setting firstDayOfWeek first makes a Sunday belong to the week that began six days
        // earlier; with a Sunday-first week, setting MONDAY on a Sunday would move one day forward
        // instead. So day(0) is Monday, day(4) Friday and day(-1) the Sunday before.
        val cal = Calendar.getInstance().apply { firstDayOfWeek = Calendar.MONDAY; set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); add(Calendar.DATE, shift) }
        return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(cal.time)
    }

    /** Launches the app and opens Reports from the bottom bar; the caller closes the activity. */
    private fun openReports() = TestApp.launch().also {
        rule.waitForText("Reports")
        // Several nodes may read Reports, so only clickable ones are matched and the first of them
        // is tapped.
        rule.onAllNodes(hasText("Reports") and hasClickAction()).onFirst().performClick()
    }

    private fun waitForStat(label: String, value: String) =
        rule.waitUntil(5_000) { rule.onAllNodes(hasText(label) and hasText(value)).fetchSemanticsNodes().size == 1 }

    @Test fun showsOnlyThisWeeksFiguresAndExportsPdfThroughFileProvider() {
        val p = TestApp.seedProfile(premium = true)
        val (mon, fri) = day(0) to day(4)
        TestApp.dbRun {
            // Only Monday to Friday count here: this week's Maths and English give Taught 2 and
            // Science gives Cancelled 1, while last Monday's Maths and the cancelled Art of
            // Saturday, day(5), stay out.
            lessonLogDao().run {
                insertLog(LessonLog(subjectName = "Maths", classes = "P4A", date = mon))
                insertLog(LessonLog(subjectName = "English", classes = "P5B", date = fri))
                insertLog(LessonLog(subjectName = "Science", classes = "P4A", date = mon, status = "cancelled"))
                insertLog(LessonLog(subjectName = "Maths", classes = "P4A", date = day(-7)))
                insertLog(LessonLog(subjectName = "Art", classes = "P4A", date = day(5), status = "cancelled"))
            }
            // This week's rows sum to Boys 10 + 8 = 18, Girls 12 + 9 = 21, CWD 1 + 2 = 3 and Total
            // 42, or 23.0 for P4A and 19.0 for P5B; the Sunday row before Monday must add nothing.
            attendanceDao().run {
                insertAttendance(AttendanceRecord(teacherId = p.id, className = "P4A", date = mon, boysPresent = 10, girlsPresent = 12, cwdPresent = 1))
                insertAttendance(AttendanceRecord(teacherId = p.id, className = "P5B", date = fri, boysPresent = 8, girlsPresent = 9, cwdPresent = 2))
                insertAttendance(AttendanceRecord(teacherId = p.id, className = "P4A", date = day(-1), boysPresent = 50, girlsPresent = 50, cwdPresent = 5))
            }
            selfAssessmentDao().run {
                insert(SelfAssessment(date = mon, preparationScore = 5, deliveryScore = 4, engagementScore = 4, timeManagementScore = 3, objectivesScore = 4))
                insert(SelfAssessment(date = fri, preparationScore = 3, deliveryScore = 3, engagementScore = 3, timeManagementScore = 3, objectivesScore = 2))
                insert(SelfAssessment(date = day(-3), preparationScore = 1, deliveryScore = 1, engagementScore = 1, timeManagementScore = 1, objectivesScore = 1))
            }
        }
        openReports().let { scenario ->
            // Assessments average 4.0 and 2.8; the one of last week would pull the mean to 2.6.
            listOf("Taught" to "2", "Cancelled" to "1", "Boys" to "18", "Girls" to "21", "CWD" to "3",
                "Total" to "42", "Avg self-assessment" to "3.4 / 5").forEach { (label, value) -> waitForStat(label, value) }
            // The shown 3.4 is (4.0 + 2.8) / 2, and P4A's single record shows that the Sunday
            // attendance did not join it.
            rule.onNode(hasText("P4A") and hasText("1 record · avg 23.0 present")).assertExists()
            rule.onNode(hasText("P5B") and hasText("1 record · avg 19.0 present")).assertExists()
            // Only the two class rows mention present, so no further class row is listed.
            assertEquals(2, rule.onAllNodes(hasText(" present", substring = true)).fetchSemanticsNodes().size)

            rule.onNode(hasText("Export PDF") and hasClickAction()).performClick()
            // Lets the export finish and start its activity before the shadow is read.
            rule.waitForIdle()
            var started: Intent? = null
            scenario.onActivity { started = shadowOf(it).nextStartedActivity }
            // The export wraps its send intent in a chooser, and the wrapped intent carries the
            // file URI and the read grant.
            assertEquals(Intent.ACTION_CHOOSER, started!!.action)
            val send = IntentCompat.getParcelableExtra(started!!, Intent.EXTRA_INTENT, Intent::class.java)!!
            val uri = IntentCompat.getParcelableExtra(send, Intent.EXTRA_STREAM, Uri::class.java)
            assertNotNull(uri)
            assertEquals("com.mirovex.pro.fileprovider", uri!!.authority)
            assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            // Reading through the content resolver proves that the file provider serves the URI;
            // ISO-8859-1 maps each byte to one character, so compressed data cannot upset the
            // header and trailer checks.
            val text = TestApp.context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.toString(Charsets.ISO_8859_1)
            assertTrue(text.startsWith("%PDF") && text.trimEnd().endsWith("%%EOF"))
        }
    }

    @Test fun withoutPremiumShowsOnlyTheGate() {
        TestApp.seedProfile(premium = false)
        openReports().let {
            rule.waitForText("Weekly Reports & Analytics")
            assertEquals(0, rule.onAllNodes(hasText("Export PDF")).fetchSemanticsNodes().size)
        }
    }
}
