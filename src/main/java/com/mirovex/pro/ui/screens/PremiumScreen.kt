/*
 * Renders the premium upgrade screen and two small layout helpers it uses. PremiumScreen watches
 * AppViewModel's premium flag: when the flag is set, it shows an active badge and a checklist and
 * stops there. Otherwise it lists what gets unlocked and then three StepCard sections for payment,
 * contact and code entry. The code entry keeps the raw code in local state and shows it grouped
 * with dashes. It sends the code with the device's Android ID to vm.redeemCode, and that call's
 * callback fills the result and message state behind the status card. StepCard and InfoRow hold no
 * state of their own.
 */
package com.mirovex.pro.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.LibraryBooks
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirovex.pro.ui.theme.AmberAccent
import com.mirovex.pro.ui.theme.CardAmber
import com.mirovex.pro.ui.theme.CardGreen
import com.mirovex.pro.ui.theme.GreenSuccess
import com.mirovex.pro.ui.theme.PurpleDark
import com.mirovex.pro.ui.theme.PurplePrimary
import com.mirovex.pro.ui.theme.TealSecondary
import com.mirovex.pro.viewmodel.AppViewModel

// ── Activation Code Screen ──────────────────────────────────────────────────────
@Composable
fun PremiumScreen(vm: AppViewModel) {
    // collectAsState recomposes the screen on each emission, so once the flag turns true the whole
    // layout switches to the early-return branch below without any navigation.
    val isPremium  by vm.isPremiumFlow.collectAsState()
    val context    = LocalContext.current

    // Holds only the cleaned code: no dashes, upper case, at most 16 characters. Everything shown
    // in the field is derived from it.
    var codeRaw     by remember { mutableStateOf("") }
    // Regroups the raw code for display on every recomposition. For example, "ABCDEFGH" becomes
    // "ABCD-EFGH", a full 16 characters gives four groups joined by three dashes, and an empty
    // code gives an empty string.
    val codeDisplay  = codeRaw.chunked(4).joinToString("-")
    // Three states: null while no answer has arrived, true after a successful redeem, false after
    // a rejected one. Together with redeemMsg it picks the status card's colours.
    var redeemResult by remember { mutableStateOf<Boolean?>(null) }
    var redeemMsg    by remember { mutableStateOf("") }
    // Read once per composition via remember. It falls back to "unknown" if Settings.Secure
    // returns null or the lookup throws, so redeemCode always receives a non-null string.
    val deviceId     = remember { try { android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID) ?: "unknown" } catch (e: Exception) { "unknown" } }

    // verticalScroll lets the three step cards fit on short screens. imePadding adds bottom space
    // while the keyboard is open, so the code field and button can be scrolled above it.
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).verticalScroll(rememberScrollState()).imePadding(), horizontalAlignment = Alignment.CenterHorizontally) {

        // Header card
        Box(modifier = Modifier.fillMaxWidth().background(Brush.verticalGradient(listOf(Color(0xFF1A1A2E), PurpleDark))).padding(32.dp), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(Icons.Filled.WorkspacePremium, null, Modifier.size(64.dp), tint = AmberAccent)
                Spacer(Modifier.height(12.dp))
                Text("MiroVex Pro", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                Text("Premium Features", color = AmberAccent, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(4.dp))
                Text("25,000 RWF — One-time payment", color = Color.White.copy(0.85f), fontSize = 14.sp)
                // The badge only appears for premium users. Non-premium users see the same header
                // without it, followed by the step cards.
                if (isPremium) {
                    Spacer(Modifier.height(12.dp))
                    Box(modifier = Modifier.clip(RoundedCornerShape(20.dp)).background(GreenSuccess).padding(horizontal = 20.dp, vertical = 8.dp), contentAlignment = Alignment.TopStart) {
                        Text("✓ PREMIUM ACTIVE", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }

        // Premium users get a read-only checklist and none of the payment or code entry UI.
        if (isPremium) {
            Spacer(Modifier.height(24.dp))
            val features = listOf("Full Timetable Editing & Customization" to Icons.Filled.DateRange, "Attendance Tracker (Boys / Girls / CWD)" to Icons.Filled.People, "Lesson Plan Manager with File Upload" to Icons.Filled.Book, "Self-Assessment & Observer Feedback" to Icons.Filled.Star, "Book & Resource Library with Custom Categories" to Icons.Filled.LibraryBooks, "Weekly Reports & Analytics" to Icons.Filled.BarChart, "Period Bell Notifications" to Icons.Filled.Notifications, "Multi-Class & Single-Class Support" to Icons.Filled.Groups)
            // The paired icon is ignored here: every row uses the same green check icon to mark
            // the feature as already active.
            features.forEach { (feature, _) ->
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.CheckCircle, null, Modifier.size(20.dp), tint = GreenSuccess)
                    Spacer(Modifier.width(12.dp))
                    Text(feature, color = Color.DarkGray, fontSize = 14.sp)
                }
            }
            Spacer(Modifier.height(80.dp))
            // return@Column leaves the Column's content lambda early, so nothing after this point
            // is composed while isPremium is true.
            return@Column
        }

        Spacer(Modifier.height(16.dp))
        Text("What you unlock:", modifier = Modifier.padding(horizontal = 16.dp).align(Alignment.Start), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))

        // The same eight features as the premium checklist. Here each row shows its own icon in
        // amber, marking it as not yet unlocked.
        listOf("Full Timetable Editing & Customization" to Icons.Filled.DateRange, "Attendance Tracker (Boys / Girls / CWD)" to Icons.Filled.People, "Lesson Plan Manager with File Upload" to Icons.Filled.Book, "Self-Assessment & Observer Feedback" to Icons.Filled.Star, "Book & Resource Library with Custom Categories" to Icons.Filled.LibraryBooks, "Weekly Reports & Analytics" to Icons.Filled.BarChart, "Period Bell Notifications" to Icons.Filled.Notifications, "Multi-Class & Single-Class Support" to Icons.Filled.Groups).forEach { (feature, icon) ->
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(icon, null, Modifier.size(20.dp), tint = AmberAccent)
                Spacer(Modifier.width(12.dp))
                Text(feature, color = Color.DarkGray, fontSize = 14.sp)
            }
        }

        Spacer(Modifier.height(20.dp))
        Divider(modifier = Modifier.padding(horizontal = 16.dp))
        Spacer(Modifier.height(16.dp))

        // Step 1 — Payment
        StepCard("1", "Make Payment", AmberAccent) {
            // These three values are shown as label and value rows in the amber box below. amount
            // is also built into the "Send exactly" sentence, so the two always show the same
            // figure.
            val momoNum = "YOUR_MOMO_NUMBER"; val momoName = "YOUR_NAME"; val amount = "25,000 RWF"
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Send exactly $amount to:", color = Color.DarkGray, fontSize = 13.sp)
                // The clip and the border use the same 10 dp rounded shape, so the amber fill and
                // its outline share one corner radius.
                Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(CardAmber).border(1.dp, AmberAccent, RoundedCornerShape(10.dp)).padding(14.dp)) {
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
                        Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                            Text("MTN MoMo:", fontWeight = FontWeight.SemiBold, color = Color.DarkGray, fontSize = 14.sp)
                            Text(momoNum, fontWeight = FontWeight.Bold, color = Color(0xFF1A1A2A), fontSize = 15.sp)
                        }
                        Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                            Text("Name:", fontWeight = FontWeight.SemiBold, color = Color.DarkGray, fontSize = 14.sp)
                            Text(momoName, fontWeight = FontWeight.Bold, color = Color(0xFF1A1A2A), fontSize = 15.sp)
                        }
                        Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                            Text("Amount:", fontWeight = FontWeight.SemiBold, color = Color.DarkGray, fontSize = 14.sp)
                            Text(amount, fontWeight = FontWeight.Bold, color = AmberAccent, fontSize = 16.sp)
                        }
                    }
                }
                Text("Keep your payment receipt (SMS confirmation) to reference when requesting your code.", fontSize = 12.sp, color = Color.Gray)
            }
        }

        // Step 2 — Contact
        StepCard("2", "Receive Your Code", TealSecondary) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("After payment, contact us to receive your activation code:", color = Color.DarkGray, fontSize = 13.sp)
                Divider(color = TealSecondary.copy(alpha = 0.3f))
                InfoRow("WhatsApp/Contact:", "YOUR_CONTACT_NUMBER")
                InfoRow("Reference:", "MiroVex Pro")
                Divider(color = TealSecondary.copy(alpha = 0.3f))
                // Uri.encode percent-encodes the prefilled message so its spaces, commas and full
                // stops survive as the text query parameter. The URI is built on each
                // recomposition of this card.
                val waUri = Uri.parse("https://api.whatsapp.com/send?phone=YOUR_WHATSAPP_NUMBER&text=" + Uri.encode("Hi, I just paid for MiroVex Pro premium. Please send my activation code. Thank you."))
                // ACTION_VIEW hands the link to whichever installed app or browser handles it. The
                // context from LocalContext starts the activity.
                Button(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, waUri)) }, modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF25D366))) {
                    Icon(Icons.Filled.Chat, null, Modifier.size(16.dp)); Spacer(Modifier.width(8.dp)); Text("Open WhatsApp")
                }
            }
        }

        // Step 3 — Code Entry
        StepCard("3", "Enter Activation Code", PurplePrimary) {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("Paste your code exactly as received (format: INGA-XXXX-XXXX-TEAC):", color = Color.Gray, fontSize = 12.sp)
                // Each edit strips any dashes the user typed or pasted, upper-cases the rest and
                // keeps only the first 16 characters. For example, typing "abcd-e" stores "ABCDE",
                // which is shown back as "ABCD-E". The supporting text counts raw characters, not
                // the dashes added for display.
                OutlinedTextField(value = codeDisplay, onValueChange = { newText -> val raw = newText.replace("-", "").uppercase().take(16); codeRaw = raw }, modifier = Modifier.fillMaxWidth(), label = { Text("Activation Code") }, placeholder = { Text("INGA-XXXX-XXXX-TEAC") }, leadingIcon = { Icon(Icons.Filled.Key, null) }, supportingText = { Text("${codeRaw.length}/16 characters") }, keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters, keyboardType = KeyboardType.Ascii), singleLine = true, shape = RoundedCornerShape(10.dp), textStyle = LocalTextStyle.current.copy(fontWeight = FontWeight.Bold, letterSpacing = 2.sp), colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.Black, unfocusedTextColor = Color.Black, cursorColor = PurplePrimary, focusedBorderColor = PurplePrimary, unfocusedBorderColor = Color.Gray))
                // The button is enabled only at exactly 16 raw characters. The callback passed to
                // redeemCode writes both the outcome and the message, and the status card below
                // reacts to that.
                Button(onClick = { vm.redeemCode(codeRaw, deviceId) { ok, msg -> redeemResult = ok; redeemMsg = msg } }, modifier = Modifier.fillMaxWidth(), enabled = codeRaw.length == 16, colors = ButtonDefaults.buttonColors(containerColor = PurplePrimary)) {
                    Icon(Icons.Filled.CheckCircle, null, Modifier.size(16.dp)); Spacer(Modifier.width(8.dp)); Text("Verify & Activate", fontWeight = FontWeight.Bold)
                }
                // Nothing is shown until redeemCode's callback has supplied a non-blank message.
                if (redeemMsg.isNotBlank()) {
                    // The busy state is detected only by this exact literal message combined with
                    // a null result. Any other message with a null result falls through to the red
                    // styling.
                    val isChecking = redeemResult == null && redeemMsg == "Verifying…"
                    // Colour choice: light blue while checking, CardGreen on success, and light
                    // red for a false result or for any other non-checking message.
                    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp), colors = CardDefaults.cardColors(containerColor = when { isChecking -> Color(0xFFE3F2FD); redeemResult == true -> CardGreen; else -> Color(0xFFFFEBEE) })) {
                        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            if (isChecking) CircularProgressIndicator(modifier = Modifier.size(16.dp).padding(end = 8.dp), strokeWidth = 2.dp, color = PurplePrimary)
                            // The text colour follows the same three cases as the card: green for
                            // success, grey while checking, dark red otherwise.
                            Text(redeemMsg, color = if (redeemResult == true) GreenSuccess else if (isChecking) Color.Gray else Color(0xFFB00020), fontWeight = FontWeight.Bold, fontSize = 13.sp)
                        }
                    }
                }
            }
        }

        Spacer(Modifier.height(80.dp))
    }
}

/**
 * Draws one numbered step as a white elevated card: a coloured number badge and title, then the
 * caller's content. Cards stack with 6 dp vertical padding each.
 */
@Composable
fun StepCard(step: String, title: String, color: Color, content: @Composable () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = Color.White), elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A 16 dp corner radius on a 32 dp box makes the number badge a full circle.
                Box(modifier = Modifier.size(32.dp).clip(RoundedCornerShape(16.dp)).background(color), contentAlignment = Alignment.Center) { Text(step, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
                Spacer(Modifier.width(10.dp)); Text(title, color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
            // The caller's content goes inside the same padded column, so the 10 dp spacing also
            // separates the header row from the content.
            content()
        }
    }
}

/**
 * Shows one label and value pair, as used in the contact step.
 */
@Composable
fun InfoRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        // The fixed 110 dp label width lines up the values of stacked InfoRows in one column,
        // whatever the label length.
        Text(label, modifier = Modifier.width(110.dp), color = Color.DarkGray, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        // The value takes the remaining width and can wrap. Top alignment keeps its first line
        // level with the label.
        Text(value, color = PurplePrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}
