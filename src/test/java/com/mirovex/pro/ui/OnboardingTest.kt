/*
 * Drives onboarding and login through the Compose UI under Robolectric, then checks the database
 * rows, shared preferences and AppViewModel state that result. Each test resets the app, seeds any
 * rows and only then launches MainActivity, because the empty compose rule works on whatever
 * activity TestApp starts. The helpers type into fields found by label, fill the first onboarding
 * step, and fetch the activity's view model so a test can log out and read its state.
 */
package com.mirovex.pro.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mirovex.pro.MainActivity
import com.mirovex.pro.TestApp
import com.mirovex.pro.data.TeacherProfile
import com.mirovex.pro.viewmodel.AppViewModel
import com.mirovex.pro.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class OnboardingTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = TestApp.closeLaunched()

    @Before fun setUp() = TestApp.reset()

    /**
     * Finds the editable node whose semantics carry the label and replaces its whole text, so
     * earlier input is never appended to.
     */
    private fun field(label: String, value: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)

    /** Fills step 0 (country from the picker unless null) and presses Next. */
    private fun signIn(country: String?, local: String, name: String = "") {
        rule.waitForText("Personal Information")
        if (name.isNotEmpty()) field("Full Name", name)
        if (country != null) {
            rule.onNodeWithText("Country Code").performClick()
            // A substring match picks an entry that merely contains the country name; its dialling
            // code then prefixes the local number, as the +233 lookup below shows.
            rule.onNodeWithText(country, substring = true).performClick()
        }
        field("Phone Number", local)
        rule.onNodeWithText("Next").performClick()
    }

    private fun vm(scenario: ActivityScenario<MainActivity>): AppViewModel {
        lateinit var vm: AppViewModel
        // onActivity runs the block before it returns, so the lateinit is set by then; a provider
        // keyed on the activity yields the activity-scoped instance whose state the assertions
        // below read.
        scenario.onActivity { vm = ViewModelProvider(it)[AppViewModel::class.java] }
        return vm
    }

    @Test
    fun newTeacherWalksThreeStepsAndLandsOnDashboard() {
        TestApp.launch()
        signIn("Ghana", "241000111", name = "Kofi Boateng")
        rule.waitForText("School Information")
        field("School Name", "Hilltop JHS")
        // Answers the multiple-classes question, which is why teachesMultipleClasses is false
        // below.
        rule.onNodeWithText("No").performClick()
        rule.onNodeWithText("Secondary").performClick()
        rule.onNodeWithText("Next").performClick()
        rule.waitForText("Schedule Configuration")
        rule.onNodeWithContentDescription("Pick time").performClick()
        rule.onNodeWithContentDescription("14 hours").performClick()
        // The minute labels exist only after the hour tap switches the clock, so the test waits up
        // to five seconds before tapping 45; hour 14 and minute 45 together give "14:45".
        rule.waitUntil(5_000) { rule.onAllNodes(hasContentDescription("45 minutes")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("45 minutes").performClick()
        rule.onNodeWithText("OK").performClick()
        // The first node that offers SetProgress is taken as the periods-per-day slider, and
        // setting it to 10 is what gives periodsPerDay = 10.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(10f) }
        rule.onNodeWithText("Finish").performClick()
        rule.waitForText("Hello, Kofi Boateng")

        val saved = TestApp.dbRun { teacherProfileDao().findByPhone("+233241000111") }!!
        // The id is copied from the saved row because the database assigns it; every other field
        // must match exactly.
        assertEquals(
            TeacherProfile(saved.id, "Kofi Boateng", "Hilltop JHS", "Secondary", "+233241000111", "14:45",
                periodsPerDay = 10, teachesMultipleClasses = false),
            saved
        )
        assertEquals(saved.id, TestApp.prefs.getInt("current_profile_id", -1))
    }

    @Test
    fun returningPhonesAreWelcomedBackWithTheirOwnDataAndPremium() {
        val ama = TestApp.seedProfile(premium = true)
        val kwame = TestApp.dbRun {
            teacherProfileDao().insertProfile(TeacherProfile(name = "Kwame", phone = "+250788000111", schoolName = "Lake School")).toInt()
        }
        val app = TestApp.launch()
        rule.waitForText("Hello, Ama Mensah")
        val vm = vm(app)

        // Logging out returns to step 0; signing in with a phone that already has a row skips the
        // remaining steps and greets that profile.
        app.onActivity { vm.logout() }
        signIn(null, "788000111") // Rwanda, the picker's first country
        rule.waitForText("Hello, Kwame")
        assertEquals("Welcome back, Kwame!", vm.loginMessage.value)
        assertEquals(kwame, TestApp.prefs.getInt("current_profile_id", -1))
        // Premium is keyed per phone, so the second profile, which has no premium flag, gets the
        // non-premium flow.
        assertFalse(vm.isPremiumFlow.value)

        app.onActivity { vm.logout() }
        signIn("Ghana", TestApp.PHONE.removePrefix("+233"))
        rule.waitForText("Hello, Ama Mensah")
        assertEquals("Welcome back, Ama Mensah!", vm.loginMessage.value)
        assertEquals(ama.id, TestApp.prefs.getInt("current_profile_id", -1))
        assertEquals(ama, TestApp.dbRun { teacherProfileDao().findByPhone(TestApp.PHONE) })
        assertTrue(vm.isPremiumFlow.value)
        // The premium flag of the seeded phone must not spread to the other phone's key.
        assertFalse(TestApp.prefs.getBoolean("premium_+250788000111", false))
    }
}
