package com.mirovex.pro.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mirovex.pro.TestApp
import com.mirovex.pro.waitForText
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w320dp-h891dp")
class RecordsDebugTest {
    @get:Rule val rule = createEmptyComposeRule()
    @Before fun setUp() = TestApp.reset()

    @Test fun dbg() {
        TestApp.seedProfile(premium = true)
        TestApp.launch()
        rule.waitForText("Attendance")
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and hasText("Attendance")).performClick()
        rule.waitForIdle()
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Attendance") and !hasClickAction())).performClick()
        rule.waitForIdle()
        Thread.sleep(1000)
        
        println("TREE2 " + rule.onAllNodes(isRoot()).printToString(30))
    }
}
