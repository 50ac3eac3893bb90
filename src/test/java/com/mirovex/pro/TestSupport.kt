/*
 * Test helpers around the app's singletons. reset clears the cached database, the view-model
 * factory and the prefs. seedProfile writes a signed-in profile, and launch and closeLaunched
 * track activity scenarios. A test resets first, may seed, then launches, and closes everything in
 * tear-down.
 */
package com.mirovex.pro

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mirovex.pro.data.AppDatabase
import com.mirovex.pro.data.TeacherProfile
import kotlinx.coroutines.runBlocking

/** Shared set-up for the app's Robolectric tests: a fresh database and prefs, a profile, the launched app. */
object TestApp {
    const val PHONE = "+233241234567"
    /**
     * These are getters, not stored values, so each use asks afresh and db never hands back an
     * instance reset has closed.
     */
    val context: Context get() = ApplicationProvider.getApplicationContext()
    val prefs: SharedPreferences get() = context.getSharedPreferences("tdp_prefs", Context.MODE_PRIVATE)
    val db: AppDatabase get() = AppDatabase.getInstance(context)

    /**
     * Drops what an earlier test leaves in static singletons (the database, and lifecycle's view-model factory,
     * which holds that test's Application) and empties the prefs.
     */
    fun reset() {
        // Both singletons sit in private static fields reached by reflection. Setting them to null
        // keeps the next test from reusing them.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
        // commit, not apply, so the prefs are empty before reset returns.
        prefs.edit().clear().commit()
    }

    /**
     * Runs a suspending DAO call to completion on the test thread.
     */
    fun <T> dbRun(block: suspend AppDatabase.() -> T): T = runBlocking { db.block() }

    /** Stores [profile] and signs it in through the app's prefs, as onboarding leaves them. */
    fun seedProfile(
        profile: TeacherProfile = TeacherProfile(name = "Ama Mensah", phone = PHONE, schoolName = "Hilltop Primary"),
        premium: Boolean = false
    ): TeacherProfile {
        // The insert's returned row id becomes the profile's id, so the prefs point at the stored
        // row.
        val saved = profile.copy(id = dbRun { teacherProfileDao().insertProfile(profile) }.toInt())
        prefs.edit().putInt("current_profile_id", saved.id).putBoolean("onboarding_complete", true)
            .putString("last_phone", saved.phone).putBoolean("premium_${saved.phone}", premium).commit()
        return saved
    }

    private val launched = mutableListOf<ActivityScenario<MainActivity>>()

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { launched += it }

    /** Closes what the test launched: a live activity's compose root would take the next test's clicks. */
    fun closeLaunched() {
        // Copied and cleared first, so the list is empty for the next test even if a close fails.
        val all = launched.toList()
        launched.clear()
        // One already gone with its test environment can't be closed again, and needn't be.
        all.forEach { runCatching { it.close() } }
    }
}

/**
 * Polls until at least one node has the text, matched exactly unless substring is set. waitUntil
 * fails the test after the timeout, 5 seconds by default.
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 5_000) =
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
