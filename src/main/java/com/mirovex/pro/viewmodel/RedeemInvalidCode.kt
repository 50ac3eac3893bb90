/*
 * Reports a failed redemption for a code that does not match, changing no state.
 */
package com.mirovex.pro.viewmodel

fun redeemInvalidCode(onResult: (success: Boolean, message: String) -> Unit) {
    onResult(false, "Invalid code. MiroVex Pro codes have the format INGA-XXXX-XXXX-TEAC.")
}
