/*
 * Opens Settings or Premium from the dashboard of a seeded profile and checks what each screen
 * shows and writes to prefs: the profile summary, the weekly-repeat switch, logout, the rejection
 * of a wrong activation code, the contact link and the premium-active state.
 */
package com.mirovex.pro.ui

import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mirovex.pro.TestApp
import com.mirovex.pro.data.TeacherProfile
import com.mirovex.pro.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsPremiumTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = TestApp.closeLaunched()

    @Before fun setUp() = TestApp.reset()

    /**
     * Seeds the profile before launch so that the dashboard greets it, then taps the shortcut with
     * the given text and returns the scenario.
     */
    private fun open(shortcut: String, premium: Boolean = false) = TestApp.run {
        seedProfile(TeacherProfile(name = "Ama Mensah", phone = PHONE, schoolName = "Hilltop Primary",
            schoolType = "Primary, Secondary", startTime = "07:30"), premium)
        launch().also {
            rule.waitForText("Hello, Ama Mensah")
            rule.onNodeWithText(shortcut).performClick()
        }
    }

    @Test
    fun settingsShowsProfileKeepsWeeklyRepeatAndLogsOut() {
        open("Settings")
        rule.waitForText("Repeat timetable weekly")
        listOf("Ama Mensah", TestApp.PHONE, "Hilltop Primary", "Primary, Secondary", "07:30", "Free plan")
            .forEach { rule.onNodeWithText(it).assertExists() }
        // The only toggleable node is the repeat switch; reading with a default of true means the
        // test passes only if the tap wrote false.
        rule.onNode(isToggleable()).performClick()
        assertFalse(TestApp.prefs.getBoolean("weekly_repeat", true))
        rule.onNodeWithText("Log out", substring = true).performScrollTo().performClick()
        rule.waitForText("Personal Information")
        // The default of false lets this pass whether logout cleared the flag or removed it.
        assertFalse(TestApp.prefs.getBoolean("onboarding_complete", false))
    }

    @Test
    fun wrongCodeIsGroupedAndRejectedAndWhatsAppOpensTheLink() {
        val app = open("Settings")
        rule.onNodeWithText("Unlock Premium", substring = true).performClick()
        rule.waitForText("Enter Activation Code")
        // Verify stays disabled while no code has been typed.
        rule.onNodeWithText("Verify & Activate").performScrollTo().assertIsNotEnabled()
        rule.onNode(hasSetTextAction() and hasText("Activation Code")).performTextReplacement("inga-abcd-2345-teax")
        // Lower-case input is shown upper-cased.
        rule.onNodeWithText("INGA-ABCD-2345-TEAX").assertExists()
        rule.onNodeWithText("Verify & Activate").performScrollTo().performClick()
        rule.waitForText("Invalid code. Please check and try again.")
        // A rejected code leaves the premium flag for this phone unset.
        assertFalse(TestApp.prefs.getBoolean("premium_${TestApp.PHONE}", false))

        rule.onNodeWithText("Open WhatsApp").performScrollTo().performClick()
        app.onActivity {
            // The contact button starts a VIEW intent whose host is then checked.
            val started = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals("api.whatsapp.com", started.data!!.host)
        }
    }

    @Test
    fun premiumTeacherSeesPremiumActiveAndNoSteps() {
        open("Premium", premium = true)
        rule.waitForText("✓ PREMIUM ACTIVE")
        rule.onNodeWithText("Weekly Reports & Analytics").assertExists()
        // A premium profile gets the active badge and no code entry.
        rule.onNodeWithText("Enter Activation Code").assertDoesNotExist()
    }
}
