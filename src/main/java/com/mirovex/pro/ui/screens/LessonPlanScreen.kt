package com.mirovex.pro.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.window.Dialog
import com.mirovex.pro.data.LessonPlan
import com.mirovex.pro.data.TimetableSlot
import com.mirovex.pro.ui.theme.AmberAccent
import com.mirovex.pro.ui.theme.BackgroundLight
import com.mirovex.pro.ui.theme.CoralError
import com.mirovex.pro.ui.theme.GreenSuccess
import com.mirovex.pro.ui.theme.PurplePrimary
import com.mirovex.pro.ui.theme.TealSecondary
import com.mirovex.pro.viewmodel.AppViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun LessonPlanScreen(viewModel: AppViewModel, goToPremium: () -> Unit) {
    val plans = viewModel.allPlans.collectAsState()
    val slots by viewModel.allSlots.collectAsState()
    val editPlan = remember { mutableStateOf<LessonPlan?>(null) }
    val showDialog = remember { mutableStateOf(false) }

    if (showDialog.value) {
        LessonPlanDialog(editPlan.value, slots, onDismiss = { showDialog.value = false }) {
            if (it.id == 0) viewModel.addPlan(it) else viewModel.updatePlan(it)
            showDialog.value = false
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Lesson Plans", fontWeight = FontWeight.Bold, color = Color.White) },
                actions = { TopAppBarActions(editPlan, showDialog)(this) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = PurplePrimary)
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding).fillMaxSize().background(BackgroundLight),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = PlansListBuilder(plans, editPlan, showDialog, viewModel)
        )
    }
}

@Composable
internal fun LessonPlanCard(plan: LessonPlan, onEdit: () -> Unit, onDelete: () -> Unit) {
    // Colours the dialog's statuses; any other status (e.g. the default "Draft") is amber.
    val statusColor = when (plan.status) {
        "Completed at school" -> GreenSuccess
        "Learning" -> TealSecondary
        "Teacher Not Presented" -> CoralError
        else -> AmberAccent
    }
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp), elevation = CardDefaults.cardElevation(2.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(plan.subjectName, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Text(plan.date, color = Color.Gray, fontSize = 12.sp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Surface(shape = RoundedCornerShape(8.dp), color = statusColor.copy(alpha = 0.15f),
                        content = { LessonPlanCardStatusText(plan, statusColor)() })
                    if (plan.filePath.isNotBlank()) {
                        Icon(Icons.Filled.AttachFile, "Attachment", Modifier.padding(start = 8.dp).size(16.dp), tint = Color.Gray)
                    }
                }
            }
            IconButton(onClick = onEdit) { Icon(Icons.Filled.Edit, "Edit plan", tint = PurplePrimary) }
            IconButton(onClick = onDelete) { Icon(Icons.Filled.Delete, "Delete plan", tint = CoralError) }
        }
    }
}

@Composable
private fun LessonPlanDialog(plan: LessonPlan?, slots: List<TimetableSlot>, onDismiss: () -> Unit, onSave: (LessonPlan) -> Unit) {
    val p = plan ?: LessonPlan(date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date()))
    val date = remember { mutableStateOf(p.date) }
    // Starts unlinked; the save keeps the plan's own slotId until a slot is chosen.
    val selectedSlot = remember { mutableStateOf<TimetableSlot?>(null) }
    val slotExpanded = remember { mutableStateOf(false) }
    val subject = remember { mutableStateOf(p.subjectName) }
    val objectives = remember { mutableStateOf(p.objectives) }
    val materials = remember { mutableStateOf(p.materials) }
    val introduction = remember { mutableStateOf(p.introduction) }
    val mainActivity = remember { mutableStateOf(p.mainActivity) }
    val assessment = remember { mutableStateOf(p.assessmentMethod) }
    val homework = remember { mutableStateOf(p.homework) }
    val statusExpanded = remember { mutableStateOf(false) }
    val status = remember { mutableStateOf(p.status) }
    val filePath = remember { mutableStateOf(p.filePath) }
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) filePath.value = uri.toString()
    }
    // The slots of the date's weekday ("Monday", ...); a date that doesn't parse has none.
    val day = runCatching {
        SimpleDateFormat("EEEE", Locale.ENGLISH).format(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date.value)!!)
    }.getOrDefault("")
    val daySlots = slots.filter { it.dayOfWeek == day }

    Dialog(onDismissRequest = onDismiss) {
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
            Column(modifier = Modifier.padding(20.dp)) {
                Text(if (plan == null) "New Lesson Plan" else "Edit Lesson Plan", fontSize = 18.sp, fontWeight = FontWeight.Bold)
                LazyColumn(
                    modifier = Modifier.weight(1f, fill = false).padding(vertical = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    content = LessonPlanLazyContent(date, selectedSlot, daySlots, slotExpanded, subject, objectives, materials,
                        introduction, mainActivity, assessment, homework, statusExpanded, status, filePicker, filePath)
                )
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f), shape = RoundedCornerShape(12.dp)) { Text("Cancel") }
                    Button(
                        onClick = LessonPlanDialogSaveAction(onSave, plan, selectedSlot, date, subject, objectives, materials,
                            introduction, mainActivity, assessment, homework, status, filePath),
                        modifier = Modifier.weight(1f), shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = PurplePrimary)
                    ) { Text("Save") }
                }
            }
        }
    }
}

// ─── State holders of the dialog's field items ───────────────────────────────

class SlotDropdownItem(
    val daySlots: List<TimetableSlot>,
    slotExpandedState: MutableState<Boolean>,
    selectedSlotState: MutableState<TimetableSlot?>,
    subjectState: MutableState<String>,
) {
    var slotExpanded by slotExpandedState
    var selectedSlot by selectedSlotState
    var subject by subjectState
}

class SubjectFieldItem(subjectState: MutableState<String>) { var subject by subjectState }

class ObjectivesFieldItem(objectivesState: MutableState<String>) { var objectives by objectivesState }

class MaterialsChangeHandler(materialsState: MutableState<String>) { var materials by materialsState }
