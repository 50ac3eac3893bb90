/*
 * Checks a typed redeem code and, if it is accepted, records premium in shared preferences. Each
 * outcome goes to onResult on the main dispatcher. The checks run in order: blank, then format,
 * then already redeemed, and the first one that fails returns early.
 */
package com.mirovex.pro.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * RedeemCode coroutine work.
 */
internal class RedeemCodeWork(
    private val inputCode: String,
    private val model: AppViewModel,
    private val onResult: (success: Boolean, message: String) -> Unit,
) {

    suspend fun run() {
        // Normalises the input, so " ab-cd " becomes "ABCD". Spaces, dashes and letter case then
        // never affect the checks or the redeemed set.
        val code = inputCode.trim().uppercase().replace("-","").replace(" ","")
        if (code.isBlank()) {
            withContext(Dispatchers.Main) 
                { redeemEmptyCode(onResult) }
            return
        }
        val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        // The code must be exactly 16 characters, with a fixed four-character start and end. Only
        // indices 4 to 11 are checked against alphabet.
        val validFormat = code.length == 16 && code.startsWith("INGA")
                && code.endsWith("TEAC")
                && code.substring(4, 12).all { it in alphabet }
        if (!validFormat) {
            withContext(Dispatchers.Main) 
                { redeemInvalidCode(onResult) }
            return
        }
        val used = model.prefs
            .getStringSet("redeemed_codes", emptySet()) ?: emptySet()
        if (code in used) {
            withContext(Dispatchers.Main) 
                { redeemAlreadyUsed(onResult) }
            return
        }
        val phone = model.lastPhone()
        val updated = used.toMutableSet().also { it.add(code) }
        // Premium is stored both globally and under the last phone. SaveProfileWork reads the
        // per-phone flag to restore premium when that phone's profile is saved again.
        model.prefs.edit()
            .putBoolean("is_premium", true)
            .putBoolean("premium_$phone", true)
            .putStringSet("redeemed_codes", updated)
            .apply()
        withContext(Dispatchers.Main) 
            { model.redeemSuccess(onResult) }
    }
}
