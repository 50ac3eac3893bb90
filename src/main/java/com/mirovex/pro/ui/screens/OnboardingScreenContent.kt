/*
 * Draws one of three onboarding form pages, picked by the integer step index, inside a column with
 * 12 dp gaps between children. Every value comes from a state holder the caller passes in, and
 * each control writes its edit straight back to that holder, so the caller keeps the data while
 * pages change. The AnimatedContentScope receiver means it is called from an AnimatedContent
 * content lambda, which supplies the step index. Any index other than 0, 1 or 2 leaves the column
 * empty.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirovex.pro.ui.components.Country
import com.mirovex.pro.ui.components.CountryCodePicker
import com.mirovex.pro.ui.components.TimePickerField
import com.mirovex.pro.ui.theme.AmberAccent
import com.mirovex.pro.ui.theme.PurplePrimary
import com.mirovex.pro.ui.theme.TealSecondary

/**
 * Renders the contextual content for each onboarding step:
 * personal info, school info, and schedule configuration.
 */

@Composable
internal fun AnimatedContentScope.OnboardingScreenContent(
    targetState: Int,
    showWelcomeBanner: Boolean,
    phone: String,
    loginMessage: State<String>,
    name: MutableState<String>,
    selectedCountry: MutableState<Country>,
    localPhone: MutableState<String>,
    schoolName: MutableState<String>,
    multipleClasses: MutableState<Boolean>,
    selectedSchoolTypes: MutableState<Set<String>>,
    startTime: MutableState<String>,
    periodsPerDay: MutableIntState,
    periodDuration: MutableIntState,
    shortBreak: MutableIntState,
    lunchBreak: MutableIntState
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Only 0, 1 and 2 have branches, so an out-of-range step draws an empty column rather than
        // failing.
        when (targetState) {
            0 -> {
                // The same flag drives both the heading text and the banner below, so they always
                // appear or disappear together.
                Text(
                    when { showWelcomeBanner -> "Welcome Back!"; else -> "Personal Information" },
                    color = PurplePrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold
                )
                // The banner slides in and out when the flag changes instead of popping, and it
                // reads the login message through State so it updates on its own.
                AnimatedVisibility(visible = showWelcomeBanner) {
                    WelcomeBanner(phone, loginMessage)
                }
                // Each keystroke is stored as typed, with no trimming or checks here, so any
                // validation has to happen where the caller reads the name.
                OutlinedTextField(
                    value = name.value,
                    onValueChange = { name.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Full Name") },
                    leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) },
                    shape = RoundedCornerShape(12.dp),
                    colors = fieldColors,
                )
                // The country and the local number live in separate holders; nothing in this
                // function joins them into one full number.
                CountryCodePicker(
                    selectedCountry.value,
                    { selectedCountry.value = it },
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = localPhone.value,
                    onValueChange = { localPhone.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Phone Number") },
                    leadingIcon = { Icon(Icons.Default.Phone, contentDescription = null) },
                    shape = RoundedCornerShape(12.dp),
                    colors = fieldColors,
                )
            }
            1 -> {
                Text("School Information", color = TealSecondary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                // This field builds its own teal colour set rather than the shared fieldColors
                // used on step 0, so restyling fieldColors leaves it unchanged.
                OutlinedTextField(
                    value = schoolName.value, onValueChange = { schoolName.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("School Name") },
                    leadingIcon = { Icon(Icons.Default.Home, contentDescription = null) },
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.Black, unfocusedTextColor = Color.Black,
                        cursorColor = TealSecondary, focusedBorderColor = TealSecondary,
                        focusedLabelColor = TealSecondary, unfocusedLabelColor = Color.Gray),
                )
                Text("Do you teach multiple classes/levels?", color = Color.DarkGray, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                // The two chips act as one yes/no switch. One shows the value and the other its
                // negation, so exactly one is always selected. Tapping the selected chip again
                // rewrites the same value, so the answer can never be cleared.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    FilterChip(selected = multipleClasses.value, onClick = { multipleClasses.value = true }, label = { ChipLabelYes() })
                    FilterChip(selected = !multipleClasses.value, onClick = { multipleClasses.value = false }, label = { ChipLabelNo() })
                }
                Text("Type of School (select all that apply)", color = Color.DarkGray, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                // Options are laid out in pairs. For example, five options give rows of 2, 2 and
                // 1, and only the last row gets the filler spacer.
                schoolTypeOptions.chunked(2).forEach { rowItems ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        rowItems.forEach { sType ->
                            val isSel = sType in selectedSchoolTypes.value
                            // weight(1f) gives every chip in a row an equal share of the width,
                            // which is why the spacer is needed to keep a lone chip at half width.
                            FilterChip(
                                selected = isSel, modifier = Modifier.weight(1f),
                                onClick = {
                                    selectedSchoolTypes.value = when {
                                        // Tapping a chip toggles its membership: minus and plus
                                        // build a new set, and that new set is assigned to the
                                        // holder to record the change. A type can never appear
                                        // twice, because it is removed when already present.
                                        sType in selectedSchoolTypes.value -> selectedSchoolTypes.value - sType
                                        else -> selectedSchoolTypes.value + sType
                                    }
                                },
                                label = { ChipLabel(sType) },
                            )
                        }
                        // Keep a lone chip at half width
                        if (rowItems.size == 1) Spacer(Modifier.weight(1f))
                    }
                }
                // The summary appears only when at least one type is chosen. It lists the types in
                // the set's iteration order, joined by commas.
                if (selectedSchoolTypes.value.isNotEmpty()) {
                    Text(
                        "Selected: ${selectedSchoolTypes.value.joinToString(", ")}",
                        color = TealSecondary, fontSize = 11.sp,
                    )
                }
            }
            2 -> {
                Text("Schedule Configuration", color = AmberAccent, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                // The start time is kept as the text the picker hands back; any parsing is left to
                // whoever reads startTime.
                TimePickerField(
                    label = "School Start Time", value = startTime.value,
                    onValueChange = { startTime.value = it },
                    modifier = Modifier.fillMaxWidth(),
                )
                // The label reads the same int the slider writes, so it follows the thumb while
                // dragging.
                Text("Periods per Day: ${periodsPerDay.intValue}", color = Color.DarkGray, fontSize = 12.sp)
                // steps counts the stops between the two ends, so 7 steps on 4..12 gives 9
                // positions one apart (4, 5, …, 12). The snapped float is turned back into an int
                // with toInt.
                Slider(value = periodsPerDay.intValue.toFloat(), onValueChange = { periodsPerDay.intValue = it.toInt() }, valueRange = 4f..12f, steps = 7,
                    colors = SliderDefaults.colors(thumbColor = AmberAccent, activeTrackColor = AmberAccent))
                Text("Period Duration: ${periodDuration.intValue} min", color = Color.DarkGray, fontSize = 12.sp)
                // 6 steps on 20..90 gives 8 positions ten minutes apart: 20, 30, …, 90.
                Slider(value = periodDuration.intValue.toFloat(), onValueChange = { periodDuration.intValue = it.toInt() }, valueRange = 20f..90f, steps = 6,
                    colors = SliderDefaults.colors(thumbColor = AmberAccent, activeTrackColor = AmberAccent))
                Text("Short Break: ${shortBreak.intValue} min", color = Color.DarkGray, fontSize = 12.sp)
                // 4 steps on 5..30 gives 6 positions five minutes apart: 5, 10, …, 30.
                Slider(value = shortBreak.intValue.toFloat(), onValueChange = { shortBreak.intValue = it.toInt() }, valueRange = 5f..30f, steps = 4,
                    colors = SliderDefaults.colors(thumbColor = AmberAccent, activeTrackColor = AmberAccent))
                Text("Lunch Break: ${lunchBreak.intValue} min", color = Color.DarkGray, fontSize = 12.sp)
                // 3 steps on 20..60 gives 5 positions ten minutes apart: 20, 30, 40, 50, 60.
                Slider(value = lunchBreak.intValue.toFloat(), onValueChange = { lunchBreak.intValue = it.toInt() }, valueRange = 20f..60f, steps = 3,
                    colors = SliderDefaults.colors(thumbColor = AmberAccent, activeTrackColor = AmberAccent))
            }
        }
    }
}
