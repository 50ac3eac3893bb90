/*
 * Walks a new teacher through three setup steps and turns the answers into a TeacherProfile.
 * OnboardingScreen owns every field as remembered state and passes the state objects into
 * OnboardingScreenContent, which draws the current step and writes the fields back; the bottom
 * buttons change the step and call the view model. Step 0 first asks the view model whether the
 * phone is known, and only a new phone reaches the later steps and the final save. The chip
 * labels, field colours, school types and welcome banner are internal pieces for drawing the
 * steps.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirovex.pro.data.TeacherProfile
import com.mirovex.pro.ui.components.COUNTRY_LIST
import com.mirovex.pro.ui.components.Country
import com.mirovex.pro.ui.theme.GreenSuccess
import com.mirovex.pro.ui.theme.PurplePrimary
import com.mirovex.pro.viewmodel.AppViewModel
import com.mirovex.pro.viewmodel.loginWithPhoneFlow
import kotlinx.coroutines.launch

/** The school types offered as chips on step 1. */
internal val schoolTypeOptions = listOf("Nursery", "Primary", "Secondary", "TVET", "University")

/** Purple outlined-field colours of the personal step. */
internal val fieldColors: TextFieldColors
    /**
     * A composable getter, since OutlinedTextFieldDefaults.colors can only be called in
     * composition; each read builds the colours afresh.
     */
    @Composable get() = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.Black, unfocusedTextColor = Color.Black,
        cursorColor = PurplePrimary, focusedBorderColor = PurplePrimary,
        focusedLabelColor = PurplePrimary, unfocusedLabelColor = Color.Gray)

@Composable
internal fun ChipLabelYes() = Text("Yes")

@Composable
internal fun ChipLabelNo() = Text("No")

@Composable
internal fun ChipLabel(text: String) = Text(text, fontSize = 12.sp)

/** Greets a returning teacher with the view model's login message and the phone found. */
@Composable
internal fun WelcomeBanner(phone: String, loginMessage: State<String>) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .background(GreenSuccess.copy(alpha = 0.12f)).padding(12.dp)
    ) {
        // Because the State is read here, a later message from the view model shows without the
        // caller passing a new value.
        Text(loginMessage.value, color = GreenSuccess, fontWeight = FontWeight.Bold)
        Text(phone, color = Color.DarkGray, fontSize = 12.sp)
    }
}

/**
 * Three setup steps around OnboardingScreenContent. Next on step 0 looks the phone up: a known
 * phone is signed back in (loginWithPhoneFlow completes onboarding), a new one goes on to steps
 * 1 and 2; Finish saves the profile and completes onboarding.
 */
@Composable
fun OnboardingScreen(viewModel: AppViewModel) {
    // A default TeacherProfile seeds the schedule fields, so the form starts from the same values
    // a profile built without them would hold.
    val defaults = remember { TeacherProfile() }
    // Runs from 0 to 2: Back lowers it only above 0, and step 0 advances only when the phone
    // lookup finds nothing.
    val step = remember { mutableIntStateOf(0) }
    // Set when the lookup finds the phone; it is handed to the step content while the step stays
    // 0.
    val welcomed = remember { mutableStateOf(false) }
    val loginMessage = viewModel.loginMessage.collectAsState()
    val name = remember { mutableStateOf("") }
    val selectedCountry: MutableState<Country> = remember { mutableStateOf(COUNTRY_LIST.first()) }
    val localPhone = remember { mutableStateOf("") }
    val schoolName = remember { mutableStateOf("") }
    val multipleClasses = remember { mutableStateOf(defaults.teachesMultipleClasses) }
    // Saved as the set joined with ", " in its iteration order, e.g. {Primary, TVET} gives
    // "Primary, TVET".
    val selectedSchoolTypes = remember { mutableStateOf(emptySet<String>()) }
    val startTime = remember { mutableStateOf(defaults.startTime) }
    val periodsPerDay: MutableIntState = remember { mutableIntStateOf(defaults.periodsPerDay) }
    val periodDuration = remember { mutableIntStateOf(defaults.periodDuration) }
    val shortBreak = remember { mutableIntStateOf(defaults.shortBreakDuration) }
    val lunchBreak = remember { mutableIntStateOf(defaults.lunchBreakDuration) }
    // Tied to this composition, so a lookup or save still running when the screen leaves is
    // cancelled.
    val scope = rememberCoroutineScope()
    // Recomputed on each recomposition as the country code followed by the trimmed local number,
    // so code "+1" and " 555 0100 " give "+1555 0100"; inner spaces are kept.
    val phone = selectedCountry.value.code + localPhone.value.trim()

    Column(
        Modifier.fillMaxSize().systemBarsPadding().imePadding()
            .verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text("MiroVex Pro", color = PurplePrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Text("Step ${step.intValue + 1} of 3", color = Color.Gray, fontSize = 13.sp)
        // The content lambda draws from target rather than step, so the outgoing step keeps
        // drawing its own page while the transition runs.
        AnimatedContent(targetState = step.intValue, label = "onboardingStep") { target ->
            OnboardingScreenContent(
                target, welcomed.value, phone, loginMessage, name, selectedCountry, localPhone,
                schoolName, multipleClasses, selectedSchoolTypes, startTime, periodsPerDay,
                periodDuration, shortBreak, lunchBreak
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // On step 0 a Spacer takes Back's place, keeping the main button at half the row.
            if (step.intValue > 0) {
                OutlinedButton(onClick = { step.intValue-- }, modifier = Modifier.weight(1f)) { Text("Back") }
            } else Spacer(Modifier.weight(1f))
            Button(
                onClick = {
                    when (step.intValue) {
                        0 -> scope.launch {
                            // The callback picks the outcome: a found phone sets welcomed and
                            // stays on step 0, and a new one moves to step 1.
                            viewModel.loginWithPhoneFlow(phone, name.value) { found ->
                                if (found) welcomed.value = true else step.intValue = 1
                            }
                        }
                        // Step 1 moves on without checking its fields here.
                        1 -> step.intValue = 2
                        else -> scope.launch {
                            // saveProfile returns a Job and join waits for it, so
                            // completeOnboarding never runs ahead of the save.
                            viewModel.saveProfile(
                                TeacherProfile(
                                    name = name.value, phone = phone, schoolName = schoolName.value,
                                    schoolType = selectedSchoolTypes.value.joinToString(", "),
                                    teachesMultipleClasses = multipleClasses.value,
                                    startTime = startTime.value, periodsPerDay = periodsPerDay.intValue,
                                    periodDuration = periodDuration.intValue,
                                    shortBreakDuration = shortBreak.intValue,
                                    lunchBreakDuration = lunchBreak.intValue
                                )
                            ).join()
                            viewModel.completeOnboarding()
                        }
                    }
                },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = PurplePrimary)
            ) { Text(if (step.intValue == 2) "Finish" else "Next") }
        }
    }
}
