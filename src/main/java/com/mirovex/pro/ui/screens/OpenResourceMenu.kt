/*
 * Shows the dropdown by setting the shared showMenu flag to true.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class OpenResourceMenu(
  private val showMenu: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showMenu.value = true
  }
}
