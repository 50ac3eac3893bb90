/*
 * Drives the self-assessment and exam-results screens through the real app under Robolectric,
 * checking both what the UI shows and what lands in the database. Each test seeds a teacher
 * profile with `TestApp`, launches `MainActivity` and opens a screen from its dashboard shortcut.
 * Helpers fill dialog fields and tap score stars, scoped to dialogs by `inDialog`. The assessment
 * test also renders the window to a bitmap, because the star icons expose no semantics to read.
 */
package com.mirovex.pro.ui

import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mirovex.pro.MainActivity
import com.mirovex.pro.TestApp
import com.mirovex.pro.waitForText
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Runs every test on a 320 × 891 dp screen, so what fits without scrolling is fixed from run to
 * run.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w320dp-h891dp")
class AssessmentExamsTest {
    /**
     * The rule starts no activity itself; `TestApp.launch` starts it, and the rule only finds and
     * drives the composed nodes.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Holds the launched activity so the pixel check can reach its window.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Clears the app's state before each test, so seeded data and premium flags never leak between
     * tests.
     */
    @Before fun setUp() = TestApp.reset()

    @After fun tearDown() = TestApp.closeLaunched()

    /**
     * Limits a match to nodes inside a dialog, so labels like "Save" or "Delete" don't also match
     * text elsewhere on the screen.
     */
    private val inDialog = hasAnyAncestor(isDialog())

    /**
     * Seeds a profile, launches, waits for the dashboard shortcut and taps it. It returns the
     * teacher id so tests can query that teacher's rows.
     */
    private fun open(shortcut: String, premium: Boolean = false): Int {
        val id = TestApp.seedProfile(premium = premium).id
        scenario = TestApp.launch()
        rule.waitForText(shortcut)
        rule.onNodeWithText(shortcut).performClick()
        return id
    }

    /**
     * Text fields expose their label as text, so the label finds the editable node. Scrolling
     * first brings fields below the dialog's visible area into reach.
     */
    private fun field(label: String, value: String) =
        rule.onNode(hasSetTextAction() and hasText(label) and inDialog).performScrollTo().performTextReplacement(value)

    /** Taps the [stars]th star of the score row labelled [label]. */
    private fun rate(label: String, stars: Int) {
        // Takes every sibling of the label, in layout order: the label itself followed by its star
        // buttons.
        val row = rule.onNodeWithText(label).onParent().onChildren()
        // Finds the label's position among the siblings. The stars are assumed to follow it
        // directly, so with the label at 0 and `stars` = 4, `row[4]` is the fourth star.
        val at = row.fetchSemanticsNodes().indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
        row[at + stars].performScrollTo().performClick()
    }

    /**
     * Native graphics mode makes `drawToBitmap` produce real pixels, which the star check samples.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun assessmentSavesScoresAndShowsThemOnItsCard() {
        open("Assess")
        rule.onNodeWithText("Start Assessment").performClick()
        val save = rule.onNode(hasText("Save") and inDialog)
        // On an empty form Save starts disabled.
        save.assertIsNotEnabled()
        field("Subject / Lesson", "Maths")
        listOf("Preparation" to 4, "Delivery" to 3, "Student Engagement" to 5, "Time Management" to 2, "Objectives Achieved" to 4)
            .forEach { (label, n) -> rate(label, n) }
        field("What went well?", "Clear examples")
        save.performScrollTo().assertIsEnabled().performClick()

        rule.waitForText("✓ Clear examples")
        rule.onNodeWithText("Maths").assertExists()
        // Preparation and Objectives Achieved are both rated 4, so "4/5" must appear exactly
        // twice.
        rule.onAllNodesWithText("4/5").assertCountEquals(2)
        listOf("3/5", "5/5", "2/5").forEach { rule.onNodeWithText(it).assertExists() }
        // `single()` fails if the save wrote zero rows or more than one.
        val a = TestApp.dbRun { selfAssessmentDao().getAll().first() }.single()
        // Mapping every value to a string lets the integer scores and the text fields be compared
        // in one list.
        assertEquals(listOf("Maths", "4", "3", "5", "2", "4", "Clear examples"),
            listOf(a.subjectName, a.preparationScore, a.deliveryScore, a.engagementScore, a.timeManagementScore, a.objectivesScore, a.wentWell).map { "$it" })
        // The stars carry no semantics: a filled star is amber at its centre, an outlined one is hollow there.
        val title = rule.onNodeWithText("Maths").fetchSemanticsNode()
        // The card's bounds come from the title's parent and give the right edge the star
        // positions are measured from.
        val card = rule.onNodeWithText("Maths").onParent().fetchSemanticsNode().boundsInWindow
        // Samples at the vertical midpoint between the title's top and the date line's bottom.
        val cy = (title.boundsInWindow.top + rule.onNodeWithText(a.date).fetchSemanticsNode().boundsInWindow.bottom) / 2
        // Converts the dp offsets below into pixels.
        val dp = title.layoutInfo.density.density
        var bitmap: Bitmap? = null
        // The window is drawn on the activity's thread.
        scenario.onActivity { bitmap = it.window.decorView.drawToBitmap() }
        // Star i is taken to sit `(14 + (4.5 - i) * 18)` dp left of the card's right edge: 95 dp
        // for i = 0 and 23 dp for i = 4, with centres 18 dp apart.
        val filled = (0 until 5).map { i -> bitmap!!.getPixel((card.right - (14 + (4.5f - i) * 18) * dp).toInt(), cy.toInt()) }
            .map { android.graphics.Color.blue(it) < 128 }
        // Expects the first three stars filled and the last two hollow.
        assertEquals(listOf(true, true, true, false, false), filled)
    }

    @Test
    fun examsAreGatedForNonPremium() {
        // The profile defaults to non-premium, so the tracker should show only the upsell.
        open("Exams")
        rule.waitForText("Exam Results Tracker")
        rule.onNodeWithText("Unlock Premium").assertExists()
    }

    /**
     * Fills one exam-result dialog. Save stays disabled while only Class and Title are set and
     * enables once Subject and the four numbers are in.
     */
    private fun addExam(cls: String, title: String, pass: String, fail: String, boysAvg: String, girlsAvg: String) {
        val save = rule.onNode(hasText("Save") and inDialog)
        field("Class", cls)
        field("Exam Title (e.g. Mid-term)", title)
        save.assertIsNotEnabled()
        field("Subject", "Maths")
        listOf("Pass" to pass, "Fail" to fail, "Boys Avg" to boysAvg, "Girls Avg" to girlsAvg).forEach { (l, v) -> field(l, v) }
        save.assertIsEnabled().performClick()
    }

    @Test
    fun examsStatsEditAndDeleteAfterConfirm() {
        val id = open("Exams", premium = true)
        rule.waitForText("Add Result")
        rule.onNodeWithText("Add Result").performClick()
        addExam("P4", "Mid-term", "9", "1", "60", "80")
        // The summary counts recorded exams.
        rule.waitForText("1 exam recorded")
        // The add button is the clickable beside the "Exam Results" heading.
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Exam Results"))).performClick()
        addExam("P5", "End of term", "1", "29", "40", "50")
        rule.waitForText("2 exams recorded")
        // "25%" is the pooled pass rate: (9 + 1) passes out of 9 + 1 + 1 + 29 = 40 students.
        listOf("2", "25%", "P4").forEach { rule.onNodeWithText(it).assertExists() }

        // Tapping an exam's title opens it for editing.
        rule.onNodeWithText("Mid-term").performClick()
        rule.waitForText("Edit Exam Result")
        field("Exam Title (e.g. Mid-term)", "Mock")
        rule.onNode(hasText("Save") and inDialog).performClick()
        rule.waitForText("Mock")

        // The delete control is the clickable whose parent contains "End of term", so it belongs
        // to that card alone.
        val delete = rule.onNode(hasClickAction() and hasParent(hasText("End of term")))
        delete.performClick()
        rule.waitForText("Delete Exam Result")
        // Cancel must leave the result in place.
        rule.onNode(hasText("Cancel") and inDialog).performClick()
        rule.onNodeWithText("End of term").assertExists()
        delete.performClick()
        rule.onNode(hasText("Delete") and inDialog).performClick()
        rule.waitUntil { rule.onAllNodesWithText("End of term").fetchSemanticsNodes().isEmpty() }
        // Only the edited exam remains, stored as "Mock", which shows the edit updated the row in
        // place rather than adding a new one.
        assertEquals(listOf("Mock"), TestApp.dbRun { examResultDao().getResults(id).first() }.map { it.examTitle })
    }
}
