/*
 * Renders the materials and resources text as a full-width field in a lazy list item, bound to one
 * string state.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.mirovex.pro.ui.components.VisibleTextField

@Composable
internal fun LazyItemScope.MaterialsItem(materials: MutableState<String>) {
    // Here the setter is an inline lambda kept by remember instead of a named callback class, and
    // it still stores each edit directly.
    VisibleTextField(materials.value, remember { { value: String -> materials.value = value } }, "Materials / Resources", Modifier.fillMaxWidth(), 2)
}
