package com.mirovex.pro.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirovex.pro.data.LessonLog
import com.mirovex.pro.data.TimetableSlot
import com.mirovex.pro.navigation.Screen
import com.mirovex.pro.ui.theme.BackgroundLight
import com.mirovex.pro.ui.theme.CardAmber
import com.mirovex.pro.ui.theme.PurplePrimary
import com.mirovex.pro.viewmodel.AppViewModel

/** The screens not on the bottom bar, reached from the dashboard. */
private val dashboardShortcuts =
    listOf(Screen.Assessment, Screen.Exams, Screen.Notes, Screen.Library, Screen.Settings, Screen.Premium)

/**
 * Home: the teacher's name, today's date, the quote of the day, this week's taught count, shortcuts
 * and today's lessons, each of which can be logged as taught.
 */
@Composable
fun DashboardScreen(viewModel: AppViewModel, onNavigate: (String) -> Unit) {
    val profile by viewModel.profile.collectAsState()
    val allSlots by viewModel.allSlots.collectAsState()
    val allLogs by viewModel.allLogs.collectAsState()
    val quote by viewModel.quote.collectAsState()
    val quoteAuthor by viewModel.quoteAuthor.collectAsState()
    // Keyed on the collected lists, so both are recomputed as slots and logs change.
    val todaySlots = remember(allSlots) { viewModel.todaySlots() }
    val weekCount = remember(allLogs) { viewModel.weekLessonsCount() }

    LazyColumn(Modifier.fillMaxSize().background(BackgroundLight)) {
        item {
            Column(Modifier.fillMaxWidth().background(PurplePrimary).padding(20.dp)) {
                Text("Hello, ${profile?.name.orEmpty()}", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                Text(viewModel.formatDate(viewModel.todayDate()), color = Color.White.copy(alpha = 0.85f), fontSize = 14.sp)
            }
        }
        item {
            Card(
                Modifier.fillMaxWidth().padding(16.dp),
                colors = CardDefaults.cardColors(containerColor = CardAmber)
            ) {
                Column(Modifier.padding(16.dp)) {
                    Text(quote, fontStyle = FontStyle.Italic, fontSize = 15.sp, color = Color.Black)
                    if (quoteAuthor.isNotBlank()) Text("— $quoteAuthor", fontSize = 13.sp, color = Color.DarkGray)
                }
            }
        }
        item {
            Text(
                "Lessons taught this week: $weekCount",
                Modifier.padding(horizontal = 16.dp), fontWeight = FontWeight.SemiBold, color = PurplePrimary
            )
        }
        item {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                dashboardShortcuts.chunked(3).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        row.forEach { screen ->
                            OutlinedButton(onClick = { onNavigate(screen.route) }, modifier = Modifier.weight(1f)) {
                                Icon(screen.icon, null, Modifier.size(18.dp))
                                Spacer(Modifier.width(4.dp))
                                Text(screen.label, fontSize = 12.sp)
                            }
                        }
                    }
                }
            }
        }
        item {
            Text(
                "Today's Lessons (${viewModel.todayDayName()})",
                Modifier.padding(horizontal = 16.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold
            )
        }
        val lessonContent = TodayLessonItemContent(todaySlots, viewModel)
        items(todaySlots.size) { lessonContent(this, it) }
    }
}

/** One of today's periods; a lesson (not a break) offers [onClick] to log it as taught. */
@Composable
internal fun TodayLessonItem(slot: TimetableSlot, onClick: () -> Unit) {
    Card(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 5.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            PeriodBadge(slot)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(if (slot.isBreak) slot.breakLabel else slot.subjectName, fontWeight = FontWeight.Bold, color = Color.Black)
                Text("${slot.startTime} - ${slot.endTime}", fontSize = 13.sp, color = Color.Gray)
                if (!slot.isBreak) Text("${slot.classes} · Room ${slot.room}", fontSize = 13.sp, color = Color.DarkGray)
            }
            if (!slot.isBreak) TextButton(onClick = onClick) { Text("Mark taught") }
        }
    }
}

/** Logs [slot] as taught today. */
internal class TodayLessonAction(private val vm: AppViewModel, private val slot: TimetableSlot) : () -> Unit {
    override fun invoke() {
        vm.addLog(
            LessonLog(slotId = slot.id, subjectName = slot.subjectName, classes = slot.classes, date = vm.todayDate(), status = "taught")
        )
    }
}
