/*
 * Shared callback that does nothing when invoked, for places where an action is required.
 */
package com.mirovex.pro.ui.screens

internal object TimetableNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
