/*
 * Builds the body of the status dropdown: a read-only outlined field showing the current status,
 * used as the menu anchor, and a menu of three fixed options. Picking an option stores it in the
 * shared status state and closes the menu; a dismiss only closes it. Field icon and menu read the
 * same expanded flag, so they stay in step.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
internal class StatusDropdownContent(
    private val status: MutableState<String>,
    private val statusExpanded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // The list is rebuilt on each composition; its order is the order shown in the menu.
        val statusOptions = listOf("Teacher Not Presented", "Learning", "Completed at school")
        // menuAnchor and ExposedDropdownMenu are members of the dropdown box scope, so both must
        // run inside it.
        with(scope) {
            OutlinedTextField(
                value = status.value,
                // Read-only field: typed input is ignored
                onValueChange = {},
                readOnly = true,
                label = { Text("Status") },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = statusExpanded.value) },
                modifier = Modifier.menuAnchor().fillMaxWidth(),
                shape = RoundedCornerShape(10.dp)
            )
            // remember keeps one dismiss lambda across recompositions.
            ExposedDropdownMenu(
                expanded = statusExpanded.value,
                onDismissRequest = remember { { statusExpanded.value = false }
                 }
            ) {
                for (opt in statusOptions) {
                    // The status is set before the menu closes, so the collapsed field already
                    // shows the chosen option.
                    DropdownMenuItem(
                        text = { Text(opt) },
                        onClick = {
                            status.value = opt
                            statusExpanded.value = false
                        }
                     )
                }
            }
        }
    }
}
