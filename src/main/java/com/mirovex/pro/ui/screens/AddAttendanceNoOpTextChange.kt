/*
 * Discards typed text; it serves as the read-only lesson field's change handler.
 */
package com.mirovex.pro.ui.screens

internal object AddAttendanceNoOpTextChange : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
