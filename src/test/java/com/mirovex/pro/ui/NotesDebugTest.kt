package com.mirovex.pro.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.onAllNodes
import androidx.compose.ui.test.isRoot
import androidx.test.espresso.IdlingPolicies
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mirovex.pro.TestApp
import com.mirovex.pro.waitForText
import java.util.concurrent.TimeUnit
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class NotesDebugTest {
    @get:Rule val rule = createEmptyComposeRule()
    @Before fun setUp() { TestApp.reset(); IdlingPolicies.setMasterPolicyTimeout(8, TimeUnit.SECONDS) }

    private fun tree(tag: String) = try { rule.waitForIdle(); println("DBG $tag idle OK"); rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { println("DBG root " + it.config) } } catch (e: Throwable) { println("DBG $tag NOT idle: " + e.javaClass.simpleName) }

    @Test fun notesDialog() {
        TestApp.seedProfile()
        TestApp.launch()
        rule.waitForText("Notes")
        rule.onNodeWithText("Notes").performClick()
        rule.waitForText("Quick Notes")
        tree("notes")
        rule.mainClock.autoAdvance = false
        rule.onNodeWithContentDescription("Add note").performClick()
        rule.mainClock.advanceTimeBy(2000)
        println("DBG clock manual")
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { println("DBG root " + it.config) }
        rule.mainClock.autoAdvance = true
        tree("dialog")
    }

    @Test fun premiumNewCategory() {
        TestApp.seedProfile(premium = true)
        println("DBG prefs " + TestApp.prefs.all)
        TestApp.launch()
        rule.waitForText("Library")
        rule.onNodeWithText("Library").performClick()
        rule.waitForText("resources", substring = true)
        rule.onNodeWithContentDescription("New category").performClick()
        tree("newcat")
        println("DBG " + rule.onRoot().printToString(5).take(3000))
    }
}
