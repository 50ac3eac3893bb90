/*
 * Reports a failed redemption with the already-used message, without touching any state.
 */
package com.mirovex.pro.viewmodel

fun redeemAlreadyUsed(onResult: (success: Boolean, message: String) -> Unit) {
    onResult(false, "This code has already been used.")
}
