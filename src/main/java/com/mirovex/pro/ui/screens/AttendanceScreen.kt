/*
 * Shows a premium-only list of attendance records grouped by date, with an optional date filter
 * and a dialog for recording new attendance against timetable slots. AttendanceScreen collects the
 * profile, slot and attendance flows from AppViewModel. It filters and groups the records, then
 * draws each one with AttendanceCard, whose delete button calls vm.deleteAttendance.
 * AddAttendanceDialog works as a chain: the chosen date gives a weekday, the weekday picks the
 * non-break slots, the chosen slot supplies its classes, and a slot plus a class enable Save. Save
 * builds an AttendanceRecord and passes it to vm.addAttendance.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mirovex.pro.data.AttendanceRecord
import com.mirovex.pro.data.TimetableSlot
import com.mirovex.pro.ui.components.DatePickerField
import com.mirovex.pro.ui.components.PremiumGateBanner
import com.mirovex.pro.ui.theme.BackgroundLight
import com.mirovex.pro.ui.theme.PurplePrimary
import com.mirovex.pro.viewmodel.AppViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AttendanceScreen(vm: AppViewModel, onNavigatePremium: () -> Unit) {
    val isPremium by vm.isPremiumFlow.collectAsState()
    // The gate returns before anything else is collected or remembered, so without premium the
    // banner is the whole screen.
    if (!isPremium) { PremiumGateBanner("Attendance Tracking", onNavigatePremium); return }

    val profile    by vm.profile.collectAsState()
    val allSlots   by vm.allSlots.collectAsState()
    val attendance by vm.allAttendance.collectAsState()

    var showAdd       by remember { mutableStateOf(false) }
    // An empty string means no filter is applied.
    var filterDate    by remember { mutableStateOf("") }

    // Matching is exact string equality, so a filter value only hits records whose stored date
    // string is identical. For example, a filter of "2" would match nothing unless a record's date
    // is literally "2".
    val filtered = if (filterDate.isBlank()) attendance
                   else attendance.filter { it.date == filterDate }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Attendance", fontWeight = FontWeight.Bold, color = Color.White) },
                actions = {
                    IconButton(onClick = { showAdd = true }) { Icon(Icons.Default.Add, null, tint = Color.White) }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = PurplePrimary)
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize().background(BackgroundLight)) {

            // Date filter
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Picking a date writes filterDate, and the next recomposition recomputes filtered
                // from it.
                DatePickerField("Filter by date", filterDate, { filterDate = it }, Modifier.weight(1f))
                // The clear button appears only while a filter is set; resetting to "" brings back
                // the full list.
                if (filterDate.isNotBlank()) IconButton(onClick = { filterDate = "" }) { Icon(Icons.Default.Clear, null, tint = Color.Gray) }
            }

            // This empty state covers both cases: no records at all, and no records for the
            // filtered date.
            if (filtered.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(Icons.Default.Groups, null, tint = Color.LightGray, modifier = Modifier.size(64.dp))
                        Spacer(Modifier.height(12.dp))
                        Text("No attendance records", color = Color.Gray, fontSize = 16.sp)
                        Text("Tap + to add", color = Color.LightGray, fontSize = 13.sp)
                    }
                }
            } else {
                LazyColumn(contentPadding = PaddingValues(16.dp, 8.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Group by date
                    val grouped = filtered.groupBy { it.date }.entries.toList()
                    // groupBy keeps dates in the order they first appear in filtered, and keeps
                    // records in their original order within each date. For example, records dated
                    // A, B, A become A:[1st, 3rd] then B:[2nd], so headers follow the order the
                    // view model emits records.
                    grouped.forEach { (date, records) ->
                        item {
                            // The header shows the raw date string after passing it through
                            // vm.formatDate; grouping itself still uses the raw string.
                            Text(
                                vm.formatDate(date),
                                fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color.Gray,
                                modifier = Modifier.padding(top = 8.dp)
                            )
                        }
                        // Each card's delete lambda captures its own record, so tapping delete
                        // removes exactly that entry through the view model.
                        items(records) { record ->
                            AttendanceCard(record) { vm.deleteAttendance(record) }
                        }
                    }
                }
            }
        }
    }

    // The dialog is composed only while showAdd is true. It closes on dismiss or right after a
    // save has been handed to the view model.
    if (showAdd) {
        // teacherId falls back to 0 when no profile has loaded yet.
        AddAttendanceDialog(
            slots = allSlots,
            teacherId = profile?.id ?: 0,
            onDismiss = { showAdd = false },
            onSave = { record -> vm.addAttendance(record); showAdd = false }
        )
    }
}

/**
 * Draws one record as a card: subject, class, date, the three counts plus their total, optional
 * notes, and a delete button.
 */
@Composable
internal fun AttendanceCard(record: AttendanceRecord, onDelete: () -> Unit) {
    // The total is the plain sum of the three stored counts, for example 12 boys + 15 girls + 1
    // CWD = 28.
    val total = record.boysPresent + record.girlsPresent + record.cwdPresent
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(2.dp)
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Box(
                modifier = Modifier.size(46.dp).background(PurplePrimary.copy(alpha = 0.1f), RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center
            ) { Icon(Icons.Default.Groups, null, tint = PurplePrimary, modifier = Modifier.size(26.dp)) }

            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(record.subjectName, color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Text(record.className, color = PurplePrimary, fontSize = 13.sp)
                Text(record.date, color = Color.Gray, fontSize = 12.sp)
                Spacer(Modifier.height(4.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    // The four label/value pairs share one column layout, so the total is shown as
                    // a fourth figure next to the stored counts.
                    listOf("Boys" to record.boysPresent, "Girls" to record.girlsPresent, "CWD" to record.cwdPresent, "Total" to total).forEach { (label, value) ->
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(value.toString(), color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                            Text(label, color = Color.Gray, fontSize = 10.sp)
                        }
                    }
                }
                // The notes line is left out entirely when notes are blank.
                if (record.notes.isNotBlank()) Text(record.notes, color = Color.Gray, fontSize = 12.sp)
            }
            // Tapping delete calls onDelete straight away; the card asks for no confirmation.
            IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, null, tint = Color(0xFFE53935)) }
        }
    }
}

/**
 * Holds every form field in local remembered state and reports only a finished AttendanceRecord
 * through onSave. Dismissing drops all entered values.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AddAttendanceDialog(slots: List<TimetableSlot>, teacherId: Int, onDismiss: () -> Unit, onSave: (AttendanceRecord) -> Unit) {
    // today is recomputed on each recomposition, but it is used only as the initial value of the
    // date state.
    val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
    var date         by remember { mutableStateOf(today) }
    var selectedSlot by remember { mutableStateOf<TimetableSlot?>(null) }
    var selectedClass by remember { mutableStateOf("") }
    var boysPresent  by remember { mutableStateOf("") }
    var girlsPresent by remember { mutableStateOf("") }
    var cwdPresent   by remember { mutableStateOf("") }
    var notes        by remember { mutableStateOf("") }
    var expandedSlot  by remember { mutableStateOf(false) }
    var expandedClass by remember { mutableStateOf(false) }

    // Compute day name from chosen date
    val dayName = remember(date) {
        // The date is parsed as yyyy-MM-dd and re-formatted as an English full weekday name such
        // as Monday. A blank or malformed date throws, and the catch turns that into "", so no
        // slot matches.
        try {
            val fmt = SimpleDateFormat("EEEE", Locale.ENGLISH)
            val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date)
            fmt.format(parsed!!)
        } catch (e: Exception) { "" }
    }

    // Slots for the chosen date's weekday, excluding breaks
    val todaySlots = remember(dayName, slots) {
        // A slot shows only when its dayOfWeek equals that English weekday name exactly and it is
        // not a break.
        slots.filter { it.dayOfWeek == dayName && !it.isBreak }
    }

    // Classes parsed from selected slot
    val slotClasses = remember(selectedSlot) {
        // The slot's comma-separated classes are split, trimmed, and emptied of blanks. For
        // example, "7A, 7B,," gives ["7A", "7B"]; with no slot selected the list is empty.
        selectedSlot?.classes?.split(",")?.map { it.trim() }?.filter { it.isNotBlank() } ?: emptyList()
    }

    // Auto-fill class when a slot with only one class is selected; otherwise drop a class no longer offered
    LaunchedEffect(slotClasses) {
        // This effect reruns whenever slotClasses changes. A single class is filled in
        // automatically. Otherwise a class that is no longer in the list is cleared, which
        // includes every class once the slot is cleared and the list becomes empty.
        when {
            slotClasses.size == 1 -> selectedClass = slotClasses.first()
            selectedClass !in slotClasses -> selectedClass = ""
        }
    }

    // Save is enabled only with both a slot and a class; the onClick still returns early if the
    // slot is null. Counts that are blank or not integers, such as "" or "12a", are saved as 0.
    // Subject name comes from the slot, not from user input.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Record Attendance", fontWeight = FontWeight.Bold) },
        confirmButton = {
            Button(
                onClick = {
                    val slot = selectedSlot ?: return@Button
                    onSave(AttendanceRecord(
                        teacherId = teacherId, date = date,
                        subjectName = slot.subjectName,
                        className = selectedClass,
                        boysPresent  = boysPresent.toIntOrNull() ?: 0,
                        girlsPresent = girlsPresent.toIntOrNull() ?: 0,
                        cwdPresent   = cwdPresent.toIntOrNull() ?: 0,
                        notes = notes
                    ))
                },
                enabled = selectedSlot != null && selectedClass.isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = PurplePrimary)
            ) { Text("Save") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        shape = RoundedCornerShape(20.dp),
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {

                // ── Date picker ───────────────────────────────────────────────
                DatePickerField("Date", date, { d ->
                    date = d
                    // Changing the date can change the weekday and therefore the slot list, so the
                    // slot and class are reset instead of keeping a choice that may belong to
                    // another day.
                    selectedSlot  = null
                    selectedClass = ""
                }, Modifier.fillMaxWidth())

                // ── Period / Subject picker from timetable ────────────────────
                if (todaySlots.isEmpty()) {
                    // When the date could not be parsed, dayName is "" and the message shows an
                    // empty day name.
                    Text(
                        "No timetable slots for ${dayName}. Add slots in Timetable first.",
                        color    = Color.Gray,
                        fontSize = 13.sp
                    )
                } else {
                    // The read-only field shows the chosen slot's period and subject; the menu
                    // below is the only way to change it.
                    ExposedDropdownMenuBox(expandedSlot, { expandedSlot = it }) {
                        OutlinedTextField(
                            value = selectedSlot?.let { "  Period ${it.periodNumber}  •  ${it.subjectName}" } ?: "",
                            onValueChange = {}, readOnly = true,
                            label = { Text("Period / Subject (from today's timetable)") }, modifier = Modifier.menuAnchor().fillMaxWidth(),
                            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expandedSlot) },
                            shape = RoundedCornerShape(10.dp)
                        )
                        // The menu lists only todaySlots. Picking one clears the class first, and
                        // the LaunchedEffect then refills it if the new slot has exactly one
                        // class.
                        ExposedDropdownMenu(expandedSlot, { expandedSlot = false }) {
                            todaySlots.forEach { slot ->
                                DropdownMenuItem(
                                    text = {
                                        Column {
                                            // Each entry shows period and subject, then the slot's
                                            // raw classes string with the room appended when it is
                                            // not blank.
                                            Text("Period ${slot.periodNumber}  •  ${slot.subjectName}", fontWeight = FontWeight.Medium)
                                            Text(
                                                slot.classes + if (slot.room.isNotBlank()) "   • ${slot.room}" else "",
                                                fontSize = 11.sp, color = Color.Gray
                                            )
                                        }
                                    },
                                    onClick = {
                                        selectedSlot  = slot
                                        selectedClass = ""
                                        expandedSlot  = false
                                    }
                                )
                            }
                        }
                    }
                }

                // ── Class dropdown ────────────────────────────────────────────
                if (selectedSlot != null) {
                    // The class picker appears only when the selected slot has at least one parsed
                    // class. If it has none, no class can be chosen and Save stays disabled.
                    if (slotClasses.isNotEmpty()) {
                        ExposedDropdownMenuBox(expandedClass, { expandedClass = it }) {
                            OutlinedTextField(
                                value = selectedClass, onValueChange = {}, readOnly = true,
                                label = { Text("Class") }, modifier = Modifier.menuAnchor().fillMaxWidth(),
                                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expandedClass) },
                                shape = RoundedCornerShape(10.dp)
                            )
                            // Choosing a class sets selectedClass and closes the menu; the options
                            // are exactly slotClasses.
                            ExposedDropdownMenu(expandedClass, { expandedClass = false }) {
                                slotClasses.forEach { cls ->
                                    DropdownMenuItem(text = { Text(cls) }, onClick = { selectedClass = cls; expandedClass = false })
                                }
                            }
                        }
                    }
                }

                // ── Attendance numbers ────────────────────────────────────────
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    // All three fields share one onValueChange, and the index i routes each edit
                    // to the matching state. The list order Boys, Girls, CWD must therefore match
                    // the 0, 1, else branches. The number keyboard is only a hint; the text is
                    // stored unfiltered and parsed at save time.
                    listOf("Boys" to boysPresent, "Girls" to girlsPresent, "CWD" to cwdPresent).forEachIndexed { i, (label, value) ->
                        OutlinedTextField(
                            value = value,
                            onValueChange = { v ->
                                when (i) { 0 -> boysPresent = v; 1 -> girlsPresent = v; else -> cwdPresent = v }
                            },
                            label = { Text(label) },
                            modifier = Modifier.weight(1f),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            shape = RoundedCornerShape(10.dp)
                        )
                    }
                }

                // Notes are free text, stored as entered, and shown on the card only when not
                // blank.
                OutlinedTextField(
                    value = notes, onValueChange = { notes = it },
                    label = { Text("Notes") }, modifier = Modifier.fillMaxWidth(),
                    minLines = 2,
                    shape = RoundedCornerShape(10.dp)
                )
            }
        }
    )
}
