/*
 * Callback that closes the country menu by clearing the shared expanded flag.
 */
package com.mirovex.pro.ui.components

import androidx.compose.runtime.MutableState

internal class CountryCodePickerDismiss(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { expanded.value = false }
}
