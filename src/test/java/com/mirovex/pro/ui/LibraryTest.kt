/*
 * Covers the resource library: adding a file-backed resource, opening and deleting it, and premium
 * custom categories that outlive a restart. Each test seeds its own profile, opens the Library
 * from the dashboard and answers the file picker through Robolectric shadows. Setup also resets
 * the lifecycle view-model factory's cached instance so each test's view models are built against
 * a fresh application.
 */
package com.mirovex.pro.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.lifecycle.ViewModelProvider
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w320dp-h891dp")
class LibraryTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = TestApp.closeLaunched()

    @Before fun setUp() {
        TestApp.reset() // and lifecycle's static factory keeps the first test's Application (notes/requests.md):
        // Sets the factory's private static instance to null by reflection, so the next request
        // builds a new factory.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    private fun resources(teacherId: Int) = TestApp.dbRun { bookResourceDao().getResources(teacherId).first() }

    /**
     * Waits for the add button, because the screen's content arrives after the tap.
     */
    private fun openLibrary(): ActivityScenario<MainActivity> = TestApp.launch().also {
        rule.waitForText("Library")
        rule.onNodeWithText("Library").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Add resource").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun startAdding(title: String) {
        rule.onNodeWithContentDescription("Add resource").performClick()
        // Text is typed into the node labelled "Title", which gives the new resource its name.
        rule.onNodeWithText("Title").performTextInput(title)
    }

    @Test
    fun addOpenDelete_withoutPremiumTheDefaultCategoryIsSaved() {
        val me = TestApp.seedProfile(premium = false)
        val scenario = openLibrary()
        startAdding("Grammar Book")
        rule.onNodeWithText("Category *").performClick()
        // Without premium the category menu does not offer "Textbook".
        rule.onNodeWithText("Textbook").assertDoesNotExist()
        rule.onNodeWithText("Tags").performTextInput("english, grammar")
        rule.onNodeWithText("Pick File").performClick()
        val uri = Uri.parse("content://com.example.docs/grammar.pdf")
        scenario.onActivity {
            val started = shadowOf(it).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
            shadowOf(it).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        // Once picked, the file is shown by the last segment of its Uri.
        rule.waitForText("grammar.pdf")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("english, grammar")
        // With no category chosen, the resource is saved as "Reference" and stores the picked Uri
        // as its path.
        resources(me.id).single().let {
            assertEquals("Reference", it.category); assertEquals(uri.toString(), it.filePath)
        }

        rule.onNodeWithText("Grammar Book").performClick()
        val app = shadowOf(TestApp.context as Application)
        // Drains the application's recorded started activities until one is a view intent, which
        // must target the stored Uri.
        assertEquals(uri, generateSequence { app.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.data)

        // Deletion from the resource menu has no confirmation step.
        rule.onNodeWithContentDescription("Resource menu").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntil(5_000) { resources(me.id).isEmpty() }
        rule.onNodeWithText("No resources yet").assertExists()
    }

    @Test
    fun premiumCustomCategory_isSavedAndKeptAcrossRestart() {
        val me = TestApp.seedProfile(premium = true)
        openLibrary().let {
            rule.onNodeWithContentDescription("New category").performClick()
            rule.onNodeWithText("Category name").performTextInput("Past Papers")
            // The new category becomes available in the category menu.
            rule.onNodeWithText("Add").performClick()
            startAdding("KCSE 2023")
            rule.onNodeWithText("Category *").performClick()
            rule.onNodeWithText("Past Papers").performClick()
            rule.onNodeWithText("Save").performClick()
            rule.waitForText("KCSE 2023")
            assertEquals("Past Papers", resources(me.id).single().category)
        }
        // Closing and relaunching shows the category was stored, not just kept in memory.
        TestApp.closeLaunched()
        openLibrary()
        startAdding("Mock 2024")
        rule.onNodeWithText("Category *").performClick()
        // The match is limited to the dropdown popup, so only a menu entry counts.
        rule.onNode(hasText("Past Papers") and hasAnyAncestor(isPopup())).assertExists()
    }
}
