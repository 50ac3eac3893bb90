/*
 * Replaces the receiver's materials with the given string whenever the receiver is invoked.
 */
package com.mirovex.pro.ui.screens

// ─── Materials ───────────────────────────────────────────────────────────────

internal operator fun MaterialsChangeHandler.invoke(newValue: String) {
        materials = newValue
}
