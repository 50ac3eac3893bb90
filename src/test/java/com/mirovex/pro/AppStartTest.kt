/*
 * Robolectric tests that launch the real activity. One checks that a fresh start opens on
 * onboarding and saves an image of that screen; the other signs a profile in and walks the bottom
 * bar. Each test starts from TestApp.reset and closes what it launched, so no database, prefs or
 * activity carry over.
 */
package com.mirovex.pro

import android.graphics.Bitmap
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.drawToBitmap
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class AppStartTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() = TestApp.reset()

    @After fun tearDown() = TestApp.closeLaunched()

    /** The README's start command runs this: the first screen, drawn to target/start/first-screen.png. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun startsOnOnboarding() {
        // No profile is seeded, so nothing is signed in and the app must show onboarding.
        val scenario = TestApp.launch()
        compose.waitForText(ONBOARDING_TEXT)
        compose.onNodeWithText("Home").assertDoesNotExist()
        scenario.onActivity {
            val file = File("target/start/first-screen.png").absoluteFile.apply { parentFile!!.mkdirs() }
            // Drawing the decor view to a bitmap relies on the NATIVE graphics mode set on this
            // test. PNG ignores the quality argument.
            file.outputStream().use { out -> it.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, out) }
            println("First screen drawn to $file")
        }
    }

    @Test
    fun bottomBarOpensEachOfItsFiveScreens() {
        TestApp.seedProfile()
        TestApp.launch()
        compose.waitForText("Home")
        // Only nodes with the Tab role are read, in layout order, so the assertion checks both the
        // set of tabs and their order.
        val tabs = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
            .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].joinToString() }
        assertEquals(listOf("Home", "Timetable", "Attendance", "Plans", "Reports"), tabs)
        SCREEN_TEXT.forEach { (tab, text) ->
            compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and
                androidx.compose.ui.test.hasText(tab)).performClick()
            compose.waitForText(text)
        }
    }

    private companion object {
        const val ONBOARDING_TEXT = "Full Name"
        /**
         * Each tab is paired with text only its screen shows. Home comes last, so its click
         * follows another tab; its greeting comes from the seeded profile's name.
         */
        val SCREEN_TEXT = listOf(
            "Timetable" to "Mon", "Attendance" to "Attendance Tracking", "Plans" to "Lesson Plans",
            "Reports" to "Weekly Reports & Analytics", "Home" to "Hello, Ama Mensah"
        )
    }
}
