/*
 * A string callback that ignores its value and does nothing.
 */
package com.mirovex.pro.ui.components

internal object NoOpSelection : (String) -> Unit {
    override fun invoke(value: String) {}
}
