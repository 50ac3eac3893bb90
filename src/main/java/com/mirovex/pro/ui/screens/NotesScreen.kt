/*
 * Shows the teacher's quick notes from the view model and routes adding, editing, pinning and
 * deleting through dialogs. NotesScreen keeps three pieces of state: a flag for adding, the note
 * being edited and the note awaiting delete confirmation; when any of them is set, the matching
 * dialog is on screen. NoteDialog edits its own copy of the fields and hands back a QuickNote,
 * which the screen adds or updates by its id, while NoteCard draws one note and reports its
 * clicks. Colours travel as hex text and become Compose colours only for drawing.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirovex.pro.data.QuickNote
import com.mirovex.pro.ui.components.VisibleTextField
import com.mirovex.pro.ui.theme.BackgroundLight
import com.mirovex.pro.ui.theme.CoralError
import com.mirovex.pro.ui.theme.PurpleDark
import com.mirovex.pro.ui.theme.PurplePrimary
import com.mirovex.pro.viewmodel.AppViewModel

/** The note colour swatches; the first is QuickNote's default colour. */
private val noteColors = listOf("#E8EAF6", "#FFF9C4", "#C8E6C9", "#FFCDD2", "#B3E5FC")

/**
 * parseColor reads #RRGGBB as an opaque ARGB int, so #FFF9C4 becomes 0xFFFFF9C4; the text must be
 * a colour parseColor accepts, or it throws IllegalArgumentException.
 */
private fun noteColor(hex: String) = Color(android.graphics.Color.parseColor(hex))

/**
 * Shows a header with the note count and add button, then either the list or an empty message; the
 * dialogs sit above it and show whenever their state is set.
 */
@Composable
fun NotesScreen(viewModel: AppViewModel) {
    val profile by viewModel.profile.collectAsState()
    val notes by viewModel.allNotes.collectAsState()
    var showDialog by remember { mutableStateOf(false) }
    // editNote and showDeleteConfirm stay MutableState objects, not delegated vars, because the
    // helpers below are given the states themselves to write to.
    val editNote = remember { mutableStateOf<QuickNote?>(null) }
    val showDeleteConfirm = remember { mutableStateOf<QuickNote?>(null) }

    // Both flags are cleared on save and on dismiss, which drops NoteDialog from composition, so
    // its remembered fields start fresh on every opening; a set editNote pre-fills the form. With
    // no profile loaded, a new note gets teacherId 0.
    if (showDialog || editNote.value != null) {
        // An id of 0 marks a new note, which gets the current teacher's id; an edit keeps its own.
        NoteDialog(
            note = editNote.value,
            onDismiss = { showDialog = false; editNote.value = null },
            onSave = { n ->
                if (n.id == 0) viewModel.addNote(n.copy(teacherId = profile?.id ?: 0)) else viewModel.updateNote(n)
                showDialog = false; editNote.value = null
            }
        )
    }

    // The confirm dialog exists only while a note is held; its message and its confirm action both
    // use the captured toDelete.
    showDeleteConfirm.value?.let { toDelete ->
        AlertDialog(
            onDismissRequest = NotesScreenDismissDeleteConfirm(showDeleteConfirm),
            title = { Text("Delete Note") },
            text = { Text("Delete \"${toDelete.title}\"?") },
            confirmButton = {
                Button(onClick = NotesScreenDeleteConfirm(viewModel, toDelete, showDeleteConfirm),
                    colors = ButtonDefaults.buttonColors(containerColor = CoralError)) { Text("Delete") }
            },
            dismissButton = { OutlinedButton(onClick = NotesScreenDismissDeleteConfirm(showDeleteConfirm)) { Text("Cancel") } }
        )
    }

    Column(modifier = Modifier.fillMaxSize().background(BackgroundLight)) {
        Box(modifier = Modifier.fillMaxWidth().background(Brush.verticalGradient(listOf(PurplePrimary, PurpleDark))).padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text("Quick Notes", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    // 0 gives "0 notes" and 1 gives "1 note".
                    Text("${notes.size} note${if (notes.size != 1) "s" else ""}", color = Color.White.copy(.8f), fontSize = 13.sp)
                }
                // Only showDialog is set and editNote stays null, so NoteDialog opens as an empty
                // add form.
                FloatingActionButton(onClick = { showDialog = true }, containerColor = Color.White, contentColor = PurplePrimary, modifier = Modifier.size(48.dp)) {
                    Icon(Icons.Filled.Add, "Add note", modifier = Modifier.size(22.dp))
                }
            }
        }
        if (notes.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("No notes yet", color = Color.Gray, fontSize = 16.sp) }
        } else {
            // The DAO's order stands: pinned first, then newest.
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Giving items a key lets the list follow each note when the order changes, as
                // when pinning moves it to the top.
                items(
                    count = notes.size,
                    key = NotesScreenItemKey(NotesScreenKeySelector, notes),
                    contentType = NotesScreenItemType(NotesScreenDefaultItemType, notes),
                    itemContent = NotesScreenItemContent(notes, editNote, showDeleteConfirm, viewModel)
                )
            }
        }
    }
}

/** A note in its colour; a click edits it, the pin toggles pinned, the bin asks to delete. */
@Composable
fun NoteCard(note: QuickNote, onEdit: () -> Unit, onDelete: () -> Unit, onPin: () -> Unit) {
    // The whole card is the edit target; the pin and delete buttons inside consume their own
    // clicks, so tapping them doesn't open the editor.
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onEdit), shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = noteColor(note.colorHex)), elevation = CardDefaults.cardElevation(2.dp)) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(note.title, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color.Black, modifier = Modifier.weight(1f))
                // The pin button carries a test tag so UI tests can find it; its icon is built
                // from the note.
                IconButton(onClick = onPin, modifier = Modifier.size(32.dp).testTag("pin"), content = NoteCardPinIcon(note))
                IconButton(onClick = onDelete, modifier = Modifier.size(32.dp)) { Icon(Icons.Filled.Delete, "Delete note", tint = Color.Gray, modifier = Modifier.size(16.dp)) }
            }
            // Blank content draws nothing under the title.
            if (note.content.isNotBlank()) Text(note.content, fontSize = 13.sp, color = Color.DarkGray)
        }
    }
}

/** Add (note == null) or edit dialog: title, content, colour swatch, pinned switch. */
@Composable
private fun NoteDialog(note: QuickNote?, onDismiss: () -> Unit, onSave: (QuickNote) -> Unit) {
    val title = remember { mutableStateOf(note?.title ?: "") }
    val content = remember { mutableStateOf(note?.content ?: "") }
    // remember seeds each field from note only on first composition; a new note starts on the
    // first swatch, QuickNote's default.
    val selectedColor = remember { mutableStateOf(note?.colorHex ?: noteColors[0]) }
    val isPinned = remember { mutableStateOf(note?.isPinned ?: false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (note == null) "Add Note" else "Edit Note", fontWeight = FontWeight.Bold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                VisibleTextField(title.value, NoteDialogTitleChange(title), "Title", Modifier.fillMaxWidth())
                // The content field shows at least 3 lines and grows to 6 before it scrolls.
                VisibleTextField(content.value, NoteDialogContentChange(content), "Content", Modifier.fillMaxWidth(), minLines = 3, maxLines = 6)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The selected swatch gets a 2.dp purple ring and the others a 1.dp grey one;
                    // the match is on exact text, so a stored colorHex in another case, such as
                    // lowercase, marks no swatch.
                    noteColors.forEach { hex ->
                        Box(Modifier.size(32.dp).background(noteColor(hex), CircleShape)
                            .border(if (hex == selectedColor.value) 2.dp else 1.dp, if (hex == selectedColor.value) PurplePrimary else Color.LightGray, CircleShape)
                            .clickable(onClick = NoteDialogColorSelect(hex, selectedColor)).testTag("color $hex"))
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Pinned", modifier = Modifier.weight(1f))
                    Switch(checked = isPinned.value, onCheckedChange = NoteDialogPinToggle(isPinned))
                }
            }
        },
        confirmButton = {
            Button(onClick = NoteDialogSave(onSave, note, title, content, selectedColor, isPinned),
                colors = ButtonDefaults.buttonColors(containerColor = PurplePrimary)) { Text("Save") }
        },
        dismissButton = { OutlinedButton(onClick = onDismiss) { Text("Cancel") } }
    )
}
