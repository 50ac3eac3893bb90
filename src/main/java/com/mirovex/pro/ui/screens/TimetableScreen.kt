/*
 * Shows one day of the teacher's timetable at a time, with day chips drawn from the profile's
 * active days and a lazy list of that day's slots. All slots come from the view model's flow and
 * are filtered to the selected day on every recomposition. Premium decides where the controls
 * lead: with it, add, clear, edit and delete open the add/edit dialog or the clear confirmation;
 * without it, they all call goToPremium. Saving goes back through the view model, whose flow then
 * refreshes the list.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.mirovex.pro.data.TimetableSlot
import com.mirovex.pro.ui.theme.BackgroundLight
import com.mirovex.pro.ui.theme.CoralError
import com.mirovex.pro.ui.theme.PurplePrimary
import com.mirovex.pro.ui.theme.SubjectColors
import com.mirovex.pro.viewmodel.AppViewModel

/**
 * Full English names in Monday-first order; the chip row keeps this order whatever order the
 * profile lists its days in.
 */
private val weekDays = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")

/**
 * The week's periods by day. Editing (add, edit, delete, clear) is a premium feature: without
 * premium those controls lead to [goToPremium].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimetableScreen(vm: AppViewModel, goToPremium: () -> Unit) {
    val profile by vm.profile.collectAsState()
    val allSlots by vm.allSlots.collectAsState()
    val isPremium by vm.isPremiumFlow.collectAsState()
    // Starts on the view model's name for today. It is compared with the slots' dayOfWeek and with
    // the full names in weekDays.
    val selectedDay = remember { mutableStateOf(vm.todayDayName()) }
    // A non-null slot opens the dialog in edit mode for that slot, while showAdd opens it for a
    // new one.
    val editingSlot = remember { mutableStateOf<TimetableSlot?>(null) }
    val showAdd = remember { mutableStateOf(false) }
    val showClearConfirm = remember { mutableStateOf(false) }
    // Active days are stored abbreviated ("Mon,Tue,..."); slots keep the full English day name.
    val activeDays = profile?.activeDays?.split(",")?.map { it.trim() }.orEmpty()
    // Recomputed from the whole list on each recomposition, so a day change or an edited slot
    // needs no extra state.
    val daySlots = allSlots.filter { it.dayOfWeek == selectedDay.value }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Timetable", fontWeight = FontWeight.Bold, color = Color.White) },
                actions = {
                    IconButton(onClick = { if (isPremium) showAdd.value = true else goToPremium() }) {
                        Icon(Icons.Default.Add, "Add period", tint = Color.White)
                    }
                    IconButton(onClick = { if (isPremium) showClearConfirm.value = true else goToPremium() }) {
                        Icon(Icons.Default.DeleteSweep, "Clear all", tint = Color.White)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = PurplePrimary)
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize().background(BackgroundLight)) {
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A day is shown only if its first three letters are in activeDays, so "Wednesday"
                // matches "Wed". With no profile, activeDays is empty and the row has no chips.
                weekDays.filter { it.take(3) in activeDays }.forEach { day ->
                    FilterChip(
                        selected = selectedDay.value == day,
                        onClick = TimetableDaySelectAction(day, selectedDay),
                        label = { TimetableDayLabel(day, selectedDay)() }
                    )
                }
            }
            LazyColumn(contentPadding = PaddingValues(16.dp, 8.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                if (isPremium) {
                    // Only this branch passes editingSlot and the view model to the row content;
                    // the free branch below gets neither.
                    val itemContent = TimetableItemContent(daySlots, editingSlot, vm)
                    items(
                        daySlots.size,
                        TimetableItemKey({ (it as TimetableSlot).id }, daySlots),
                        TimetableItemContentType(TimetableDefaultItemKey, daySlots)
                    ) { itemContent(this, it) }
                } else {
                    // Free users still see every slot, but Edit and Delete on each card lead to
                    // the premium screen. Rows are keyed by slot id.
                    items(daySlots, key = { it.id }) { SlotCard(it, onEdit = goToPremium, onDelete = goToPremium) }
                }
            }
        }
    }

    // Copied into a local so the null check and the uses below share one read of the state.
    val editing = editingSlot.value
    if (showAdd.value || editing != null) {
        // Clearing both flags closes the dialog however it was opened. It also takes the dialog
        // out of composition, which drops its remembered fields.
        val close = { showAdd.value = false; editingSlot.value = null }
        // An edit keeps the slot's own teacher and day. A new slot takes the profile's id (0 with
        // no profile) and the selected day. With no profile, the form assumes several classes.
        AddEditSlotDialog(
            existing = editing,
            teacherId = editing?.teacherId ?: profile?.id ?: 0,
            day = editing?.dayOfWeek ?: selectedDay.value,
            hasMultipleClasses = profile?.teachesMultipleClasses ?: true,
            onSave = { if (it.id == 0) vm.addSlot(it) else vm.updateSlot(it); close() },
            onDismiss = close
        )
    }

    if (showClearConfirm.value) {
        // Cancel and a tap outside share one dismiss action on the same flag. Only the confirm
        // action also receives the view model.
        AlertDialog(
            onDismissRequest = TimetableDismissClearAction(showClearConfirm),
            title = { Text("Clear timetable?") },
            text = { Text("Every period of every day will be deleted.") },
            confirmButton = {
                TextButton(onClick = TimetableClearConfirmAction(vm, showClearConfirm)) { Text("Clear", color = CoralError) }
            },
            dismissButton = { TextButton(onClick = TimetableDismissClearAction(showClearConfirm)) { Text("Cancel") } }
        )
    }
}

/** The add/edit period form in a dialog; a new period starts from TimetableSlot's defaults. */
@Composable
private fun AddEditSlotDialog(
    existing: TimetableSlot?,
    teacherId: Int,
    day: String,
    hasMultipleClasses: Boolean,
    onSave: (TimetableSlot) -> Unit,
    onDismiss: () -> Unit
) {
    val base = existing ?: TimetableSlot()
    // Each field is its own state, seeded from base once when the dialog enters composition.
    // Typing changes only these copies, never the slot passed in.
    val isBreak = remember { mutableStateOf(base.isBreak) }
    val breakLabel = remember { mutableStateOf(base.breakLabel) }
    val subjectName = remember { mutableStateOf(base.subjectName) }
    val classes = remember { mutableStateOf(base.classes) }
    val room = remember { mutableStateOf(base.room) }
    // The slot's hex is parsed and looked up in SubjectColors. A colour not in the list gives -1,
    // which coerceAtLeast turns into 0, the first colour.
    val colorIndex = remember { mutableIntStateOf(SubjectColors.indexOf(slotColor(base.colorHex)).coerceAtLeast(0)) }
    // Held as text for the form, so period 3 starts as "3".
    val period = remember { mutableStateOf(base.periodNumber.toString()) }
    val startTime = remember { mutableStateOf(base.startTime) }
    val endTime = remember { mutableStateOf(base.endTime) }
    // Only Cancel or Save close the form, so a stray tap outside keeps what was typed.
    Dialog(onDismissRequest = TimetableNoOpAction) {
        Card(shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
            // Receives every state holder plus both callbacks, so the form content reads and
            // writes the fields declared above.
            AddEditSlotDialogContent(
                existing, teacherId, day, isBreak, breakLabel, subjectName, classes, hasMultipleClasses,
                room, colorIndex, period, startTime, endTime, onSave, onDismiss
            )
        }
    }
}

/** One period: number, subject (a break: its label), times, classes, room and colour, with an Edit/Delete menu. */
@Composable
internal fun SlotCard(slot: TimetableSlot, onEdit: () -> Unit, onDelete: () -> Unit) {
    // Each card has its own menu flag, so opening one card's menu leaves the others closed.
    val showMenu = remember { mutableStateOf(false) }
    // A break shows its label in place of a subject. The same title also names the options button
    // for accessibility.
    val title = if (slot.isBreak) slot.breakLabel else slot.subjectName
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(2.dp)
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            PeriodBadge(slot)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(title, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color.Black)
                Text("${slot.startTime} - ${slot.endTime}", fontSize = 13.sp, color = Color.Gray)
                // Breaks have no classes or room, so this line is omitted for them.
                if (!slot.isBreak) Text("${slot.classes} · Room ${slot.room}", fontSize = 13.sp, color = Color.DarkGray)
            }
            // The Box anchors the dropdown to the options button, so the menu opens beside it.
            Box {
                IconButton(onClick = SlotCardShowMenuOpen(showMenu)) { Icon(Icons.Default.MoreVert, "Options for $title") }
                DropdownMenu(
                    expanded = showMenu.value,
                    onDismissRequest = SlotCardShowMenuClose(showMenu),
                ) { SlotCardMenuContent(onEdit, onDelete, showMenu)(this) }
            }
        }
    }
}

/** The period number on the slot's colour. */
@Composable
internal fun PeriodBadge(slot: TimetableSlot) {
    // A 42 dp rounded square filled with the slot's colour, reading for example "P3" for period 3.
    Box(
        Modifier.size(42.dp).background(slotColor(slot.colorHex), RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.Center
    ) { Text("P${slot.periodNumber}", color = Color.White, fontWeight = FontWeight.Bold) }
}

/** A slot's "#RRGGBB" as a colour. */
internal fun slotColor(hex: String): Color = Color(android.graphics.Color.parseColor(hex))
