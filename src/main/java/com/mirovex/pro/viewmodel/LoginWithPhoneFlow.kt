/*
 * Finds a stored profile by phone number and, on a match, signs that user in; otherwise it reports
 * failure. A matched profile gets any new non-blank name saved, and its premium flag is restored.
 * The phone, profile id and onboarding flag are written to prefs before the state flows are
 * updated on the Main dispatcher. The callback always runs on Main, after the state it depends on
 * is set.
 */
package com.mirovex.pro.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppViewModel.loginWithPhoneFlow(
    phone: String,
    name: String,
    onResult: (success: Boolean) -> Unit
) {
    val cleanPhone = phone.trim()
    // Try full number first, then try stripping a country code prefix (+ and 1-3 digits) as fallback
    var existing = repo.findProfileByPhone(cleanPhone)
    if (existing == null) {
        // The regex is greedy and drops a leading plus with as many digits as it can, up to three.
        val phoneStripped = cleanPhone.replace(Regex("^\\+\\d{1,3}"), "")
        if (phoneStripped != cleanPhone && phoneStripped.isNotBlank()) {
            existing = repo.findProfileByPhone(phoneStripped)
        }
    }
    if (existing != null) {
        val profileToUse = if (name.isNotBlank() && name != existing.name) {
            existing.copy(name = name)
        } else {
            existing
        }
        repo.updateProfile(profileToUse)

        // Restore premium flag before going to main thread
        val savedPremium = prefs.getBoolean("premium_$cleanPhone", false)
        if (savedPremium) prefs.edit().putBoolean("is_premium", true).apply()

        prefs.edit()
            .putString("last_phone", cleanPhone)
            .putInt("current_profile_id", existing.id)
            .putBoolean("onboarding_complete", true)
            .apply()

        withContext(Dispatchers.Main) {
            _currentProfileId.value = existing.id
            _onboardingComplete.value = true
            // Premium is true if either pref is set.
            _isPremium.value = prefs.getBoolean("premium_$cleanPhone", false) || prefs.getBoolean("is_premium", false)
            _loginMessage.value = "Welcome back, ${existing.name}!"
            onResult(true)
        }
    } else {
        withContext(Dispatchers.Main) {
            _loginMessage.value = "" // Clear the login message
            onResult(false)
        }
    }
}
