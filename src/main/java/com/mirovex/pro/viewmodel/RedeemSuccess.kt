/*
 * Sets the premium state flow without writing it to prefs, then reports success.
 */
package com.mirovex.pro.viewmodel

fun AppViewModel.redeemSuccess(onResult: (success: Boolean, message: String) -> Unit) {
    _isPremium.value = true
    onResult(true, "Premium activated successfully! Welcome to MiroVex Pro Premium.")
}
