/*
 * Accepts a class-text change and discards it, leaving state untouched.
 */
package com.mirovex.pro.ui.screens

internal object AddAttendanceNoOpClassChange : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
