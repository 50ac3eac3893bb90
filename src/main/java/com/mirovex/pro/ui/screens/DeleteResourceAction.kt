/*
 * Delete click handler that closes the menu first, then runs the supplied onDelete callback.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class DeleteResourceAction(
  private val onDelete: () -> Unit,
  private val showMenu: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showMenu.value = false

    onDelete()
  }
}
