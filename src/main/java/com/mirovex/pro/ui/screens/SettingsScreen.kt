/*
 * Shows the signed-in teacher's settings as a scrolling column of titled cards, each built by
 * SettingsCard. Profile and premium state come from the view model's flows, and the screen
 * recomposes when either emits. The weekly-repeat switch instead keeps a local copy that it writes
 * back through the view model. Opening the premium screen and logging out are left to the caller's
 * callbacks.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirovex.pro.ui.theme.AmberAccent
import com.mirovex.pro.ui.theme.CoralError
import com.mirovex.pro.ui.theme.GreenSuccess
import com.mirovex.pro.ui.theme.PurplePrimary
import com.mirovex.pro.viewmodel.AppViewModel

/** The current teacher's profile, premium status, the weekly-repeat setting and Log out. */
@Composable
fun SettingsScreen(viewModel: AppViewModel, goToPremium: () -> Unit, onLogout: () -> Unit) {
    val profile by viewModel.profile.collectAsState()
    val isPremium by viewModel.isPremiumFlow.collectAsState()
    // Read once when the screen enters composition, not observed. The switch below writes both
    // this local state and the view model, so the toggle moves at once without a flow to drive it.
    var weeklyRepeat by remember { mutableStateOf(viewModel.getWeeklyRepeat()) }

    // The scaffold padding is applied outside the scroll and the 16 dp padding inside it. The
    // content therefore clears the top bar, and its margin scrolls with the cards.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Settings", fontWeight = FontWeight.Bold, color = Color.White) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = PurplePrimary)
            )
        }
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            SettingsCard("Profile") {
                // With a null profile the card shows only its title.
                profile?.let { p ->
                    InfoRow("Name:", p.name)
                    InfoRow("Phone:", p.phone)
                    InfoRow("School:", p.schoolName)
                    InfoRow("School type:", p.schoolType)
                    InfoRow("Day starts:", p.startTime)
                    // Two numbers are joined into one line: 8 periods of 40 minutes reads "8 × 40
                    // min".
                    InfoRow("Periods:", "${p.periodsPerDay} × ${p.periodDuration} min")
                    InfoRow("Breaks:", "${p.shortBreakDuration} min short, ${p.lunchBreakDuration} min lunch")
                }
            }
            SettingsCard("Premium") {
                // The label, its colour and the button wording all follow isPremium, so they flip
                // as soon as the flow emits.
                Text(
                    if (isPremium) "✓ Premium active" else "Free plan",
                    color = if (isPremium) GreenSuccess else Color.DarkGray, fontWeight = FontWeight.Bold
                )
                Button(
                    onClick = goToPremium, modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = AmberAccent)
                ) {
                    // The icon has no content description because the text beside it already names
                    // the button.
                    Icon(Icons.Filled.WorkspacePremium, null)
                    // The two leading spaces keep the label clear of the icon.
                    Text(if (isPremium) "  View Premium" else "  Unlock Premium")
                }
            }
            SettingsCard("Timetable") {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Weight 1 lets the label take the free width, which pushes the switch to the
                    // row's end.
                    Text("Repeat timetable weekly", Modifier.weight(1f), color = Color.DarkGray)
                    Switch(checked = weeklyRepeat, onCheckedChange = {
                        weeklyRepeat = it
                        viewModel.setWeeklyRepeat(it)
                    })
                }
            }
            // Logging out is left entirely to onLogout; this screen clears no state itself.
            OutlinedButton(onClick = onLogout, modifier = Modifier.fillMaxWidth()) {
                Icon(Icons.Filled.Logout, null, tint = CoralError)
                Text("  Log out", color = CoralError, fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
private fun SettingsCard(title: String, content: @Composable () -> Unit) {
    // Gives every card the same white rounded frame with a purple title above the content. The
    // column puts 8 dp between the title and each child the content emits.
    Card(
        Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, color = PurplePrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            content()
        }
    }
}
