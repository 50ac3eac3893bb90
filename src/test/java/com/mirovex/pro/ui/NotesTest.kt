/*
 * Tests quick notes: adding with an optional colour, ordering, pinning, editing and confirmed
 * deletion, all limited to the signed-in teacher. A note belonging to another teacher id is seeded
 * directly and must never appear. Each change is checked both on screen by position and in the
 * stored rows. As in the library tests, setup resets the view-model factory's cached instance.
 */
package com.mirovex.pro.ui

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mirovex.pro.TestApp
import com.mirovex.pro.data.QuickNote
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
class NotesTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = TestApp.closeLaunched()

    @Before fun setUp() {
        TestApp.reset() // and lifecycle's static factory keeps the first test's Application (notes/requests.md):
        // Sets the factory's private static instance to null so the next request builds a new one.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    private fun notes(teacherId: Int) = TestApp.dbRun { quickNoteDao().getNotes(teacherId).first() }

    /**
     * Vertical position is used to check list order.
     */
    private fun y(title: String) = rule.onNodeWithText(title).fetchSemanticsNode().positionInRoot.y

    /**
     * A colour swatch is tapped only when `colorHex` is given, through its test tag "color <hex>".
     * The helper returns once the title shows in the list.
     */
    private fun addNote(title: String, content: String, colorHex: String? = null) {
        rule.onNodeWithContentDescription("Add note").performClick()
        rule.onNodeWithText("Title").performTextInput(title)
        rule.onNodeWithText("Content").performTextInput(content)
        colorHex?.let { rule.onNodeWithTag("color $it").performClick() }
        rule.onNodeWithText("Save").performClick()
        rule.waitForText(title)
    }

    @Test
    fun addPinEditDeleteNotes_ofThisTeacherOnly() {
        val me = TestApp.seedProfile()
        // Belongs to a different teacher id, so it must be filtered out.
        TestApp.dbRun { quickNoteDao().insert(QuickNote(teacherId = me.id + 1, title = "Not mine")) }
        TestApp.launch()
        rule.waitForText("Notes")
        rule.onNodeWithText("Notes").performClick()
        rule.waitForText("Quick Notes")

        addNote("Staff meeting", "Friday 2pm")
        addNote("Buy chalk", "White and coloured", "#FFF9C4")
        // The newer note is listed above the older one.
        assertTrue(y("Buy chalk") < y("Staff meeting"))
        // Stored newest first; the note saved without a colour choice gets "#E8EAF6".
        assertEquals(listOf("#FFF9C4", "#E8EAF6"), notes(me.id).map { it.colorHex })
        rule.onNodeWithText("Not mine").assertDoesNotExist()

        // Pin from the card: moves to the top and is stored pinned.
        rule.onNode(hasTestTag("pin") and hasAnyAncestor(hasText("Staff meeting"))).performClick()
        rule.waitUntil(5_000) { notes(me.id).first().isPinned }
        // After pinning, the older note moves above the newer one.
        rule.waitUntil(5_000) { y("Staff meeting") < y("Buy chalk") }

        // Edit its content; it stays pinned.
        rule.onNodeWithText("Staff meeting").performClick()
        // Tapping the card opened the editor; only the content is replaced.
        rule.onNode(hasSetTextAction() and hasText("Content")).performTextReplacement("Moved to Monday")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Moved to Monday", substring = true)
        notes(me.id).first().let { assertEquals("Moved to Monday", it.content); assertTrue(it.isPinned) }

        // Delete asks first: Cancel keeps the note, Delete removes it.
        val bin = hasContentDescription("Delete note") and hasAnyAncestor(hasText("Buy chalk"))
        rule.onNode(bin).performClick()
        rule.onNodeWithText("Cancel").performClick()
        // Cancel closes the confirmation dialog.
        rule.onNodeWithText("Delete").assertDoesNotExist()
        // Both notes are still stored after Cancel.
        assertEquals(2, notes(me.id).size)
        rule.onNode(bin).performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntil(5_000) { notes(me.id).size == 1 }
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Buy chalk")).fetchSemanticsNodes().isEmpty() }
    }
}
