package com.mirovex.pro.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** Countries offered by [CountryCodePicker], in menu order. */
val COUNTRY_LIST: List<Country> = listOf(
    Country("🇷🇼", "Rwanda", "+250"),
    Country("🇬🇭", "Ghana", "+233"),
    Country("🇳🇬", "Nigeria", "+234"),
    Country("🇰🇪", "Kenya", "+254"),
    Country("🇺🇬", "Uganda", "+256"),
    Country("🇹🇿", "Tanzania", "+255"),
    Country("🇧🇮", "Burundi", "+257"),
    Country("🇨🇩", "DR Congo", "+243"),
    Country("🇨🇲", "Cameroon", "+237"),
    Country("🇿🇲", "Zambia", "+260"),
    Country("🇿🇦", "South Africa", "+27"),
    Country("🇪🇹", "Ethiopia", "+251"),
    Country("🇬🇧", "United Kingdom", "+44"),
    Country("🇺🇸", "United States", "+1"),
    Country("🇮🇳", "India", "+91"),
)

/** Read-only field showing the selected flag and code; its menu lists [COUNTRY_LIST]. */
@Composable
fun CountryCodePicker(
    selected: Country,
    onSelected: (Country) -> Unit,
    modifier: Modifier = Modifier,
) {
    val expanded = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { expanded.value = it },
        modifier = modifier,
    ) {
        OutlinedTextField(
            value = "${selected.flag}  ${selected.code}",
            onValueChange = NoOpSelection,
            readOnly = true,
            singleLine = true,
            label = { Text("Country Code") },
            trailingIcon = { CountryCodePickerTrailingIcon(expanded)() },
            modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth(),
        )
        ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = CountryCodePickerDismiss(expanded)) {
            with(CountryCodePickerMenuContent(onSelected, expanded)) { invoke() }
        }
    }
}
