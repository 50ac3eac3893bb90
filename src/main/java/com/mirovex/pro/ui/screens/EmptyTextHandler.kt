/*
 * Change callback that discards every edit, leaving the field value unchanged.
 */
package com.mirovex.pro.ui.screens

internal object EmptyTextHandler : (String) -> Unit {
    override fun invoke(it: String) {}
}
