/*
 * Inserts or updates a teacher profile, matched by its trimmed phone. It then stores that phone
 * and the resulting id in preferences and publishes the id on the main thread.
 */
package com.mirovex.pro.viewmodel

import com.mirovex.pro.data.TeacherProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SaveProfile coroutine work.
 */
internal class SaveProfileWork(
    private val profile: TeacherProfile,
    private val model: AppViewModel,
) {

    suspend fun run() {
        val phone = profile.phone.trim()
        val existing = model.repo.findProfileByPhone(phone)
        val savedId = if (existing == null) {
            model.repo.saveProfile(profile).toInt()
        } else {
            // Copying the existing id makes the update overwrite the matched profile, so the same
            // phone never gets a second record.
            model.repo.updateProfile(profile.copy(id = existing.id))
            // Re-enables global premium if a code was earlier redeemed under this phone.
            if (model.prefs.getBoolean("premium_$phone", false)) {
                model.prefs.edit().putBoolean("is_premium", true).apply()
            }
            existing.id
        }
        model.prefs.edit().putString("last_phone", phone).putInt("current_profile_id", savedId).apply()
        withContext(Dispatchers.Main) { PublishProfileIdWork(model, savedId).run() }
    }
}
