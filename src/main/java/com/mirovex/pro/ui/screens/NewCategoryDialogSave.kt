/*
 * Passes the current dialog name to onSave with leading and trailing whitespace trimmed.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class NewCategoryDialogSave(
  private val onSave: (String) -> Unit,
  private val name: MutableState<String>,
) : () -> Unit {
  override fun invoke() {
    onSave(name.value.trim())
  }
}
