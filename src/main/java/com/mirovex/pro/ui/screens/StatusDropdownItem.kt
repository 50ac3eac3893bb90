/*
 * Wraps the status field and menu in an exposed dropdown box for a lazy list item. Open and close
 * requests from the box go through a remembered lambda into the expanded flag, and the box scope
 * is handed on to StatusDropdownContent.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@OptIn(ExperimentalMaterial3Api::class)
internal class StatusDropdownItem(
    private val statusExpanded: MutableState<Boolean>,
    private val status: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ExposedDropdownMenuBox(
            expanded = statusExpanded.value,
            onExpandedChange = remember { { statusExpanded.value = it }
             },
            content = { StatusDropdownContent(status, statusExpanded)(this) }
        )
    }
}
