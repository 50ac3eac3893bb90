/*
 * Hides the dropdown by setting the shared showMenu flag to false.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class CloseResourceMenu(
  private val showMenu: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showMenu.value = false
  }
}
