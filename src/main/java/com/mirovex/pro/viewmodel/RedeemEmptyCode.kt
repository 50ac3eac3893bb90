/*
 * Reports a failed redemption because no code was entered, changing no state.
 */
package com.mirovex.pro.viewmodel

fun redeemEmptyCode(onResult: (success: Boolean, message: String) -> Unit) {
    onResult(false, "Please enter a code.")
}
