/*
 * Text-change callback that stores each typed value, untrimmed, into the shared name state.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState

internal class NewCategoryDialogNameSetter(
  private val name: MutableState<String>,
) : (String) -> Unit {
  override fun invoke(value: String) {
    name.value = value
  }
}
