/*
 * Renders one dropdown row for each entry of COUNTRY_LIST inside the menu's column, labelled with
 * its flag, name and code in parentheses. Picking a row first reports that country, then clears
 * the shared expanded flag so the menu closes.
 */
package com.mirovex.pro.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

internal class CountryCodePickerMenuContent(
    private val onCountrySelected: (Country) -> Unit,
    private val expanded: MutableState<Boolean>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Rows follow the order of COUNTRY_LIST, and an empty list renders no rows.
        COUNTRY_LIST.forEach { country ->
            DropdownMenuItem(
                text = {
                    Text(
                        "${country.flag}  ${country.name}  (${country.code})",
                        fontSize = 14.sp
                    )
                },
                onClick = {
                    onCountrySelected(country)
                    expanded.value = false
                }
            )
        }
    }
}
