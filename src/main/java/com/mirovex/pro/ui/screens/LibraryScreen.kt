package com.mirovex.pro.ui.screens

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material.icons.automirrored.filled.LibraryBooks
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirovex.pro.data.BookResource
import com.mirovex.pro.ui.components.VisibleTextField
import com.mirovex.pro.ui.theme.BackgroundLight
import com.mirovex.pro.ui.theme.PurplePrimary
import com.mirovex.pro.ui.theme.TealDark
import com.mirovex.pro.ui.theme.TealSecondary
import com.mirovex.pro.viewmodel.AppViewModel

internal object Strings {
    const val CATEGORY_REQUIRED = "Category *"
}

/** Key in prefs "tdp_prefs" of the premium user's own categories. */
private const val CUSTOM_CATEGORIES = "custom_categories"

/** The built-in categories; the first is BookResource's default. */
private val defaultCategories = listOf("Reference", "Textbook", "Syllabus", "Worksheet")

@Composable
fun LibraryScreen(viewModel: AppViewModel, goToPremium: () -> Unit) {
    val profile by viewModel.profile.collectAsState()
    val resources by viewModel.allResources.collectAsState()
    val isPremium = viewModel.isPremiumFlow.collectAsState()
    var customCategories by remember {
        mutableStateOf(viewModel.prefs.getStringSet(CUSTOM_CATEGORIES, emptySet()).orEmpty().sorted())
    }
    var showAdd by remember { mutableStateOf(false) }
    var showNewCategory by remember { mutableStateOf(false) }

    if (showAdd) {
        AddResourceDialog(
            teacherId = profile?.id ?: 0,
            isPremium = isPremium.value,
            categories = defaultCategories + customCategories,
            onDismiss = { showAdd = false },
            onSave = { viewModel.addResource(it); showAdd = false }
        )
    }
    if (showNewCategory) {
        NewCategoryDialog(
            onDismiss = { showNewCategory = false },
            onSave = { name ->
                customCategories = (customCategories + name).sorted()
                viewModel.prefs.edit().putStringSet(CUSTOM_CATEGORIES, customCategories.toSet()).apply()
                showNewCategory = false
            }
        )
    }

    Column(modifier = Modifier.fillMaxSize().background(BackgroundLight)) {
        Box(modifier = Modifier.fillMaxWidth().background(Brush.verticalGradient(listOf(TealSecondary, TealDark))).padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text("Library", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    Text("${resources.size} resource${if (resources.size != 1) "s" else ""}", color = Color.White.copy(.8f), fontSize = 13.sp)
                }
                // Custom categories are premium: others are sent to the premium screen.
                IconButton(onClick = { if (isPremium.value) showNewCategory = true else goToPremium() }) {
                    Icon(Icons.Filled.CreateNewFolder, "New category", tint = Color.White)
                }
                FloatingActionButton(onClick = { showAdd = true }, containerColor = Color.White, contentColor = TealSecondary, modifier = Modifier.size(48.dp)) {
                    Icon(Icons.Filled.Add, "Add resource", modifier = Modifier.size(22.dp))
                }
            }
        }
        if (resources.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("No resources yet", color = Color.Gray, fontSize = 16.sp) }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                items(count = resources.size, key = { resources[it].id }, itemContent = { ResourceItemContent(resources, viewModel, isPremium)(this, it) })
            }
        }
    }
}

/** A resource with title, category and tags; a click opens its file, the menu deletes it. */
@Composable
fun ResourceCard(resource: BookResource, onOpen: () -> Unit, onDelete: () -> Unit) {
    val showMenu = remember { mutableStateOf(false) }
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen), shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White), elevation = CardDefaults.cardElevation(2.dp)) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.AutoMirrored.Filled.LibraryBooks, null, tint = PurplePrimary, modifier = Modifier.size(32.dp))
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(resource.title, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Text(resource.category, fontSize = 12.sp, color = TealDark)
                if (resource.tags.isNotBlank()) Text(resource.tags, fontSize = 11.sp, color = Color.Gray)
            }
            Box {
                IconButton(onClick = OpenResourceMenu(showMenu)) { Icon(Icons.Filled.MoreVert, "Resource menu") }
                DropdownMenu(expanded = showMenu.value, onDismissRequest = CloseResourceMenu(showMenu), content = { ResourceCardMenuContent(onDelete, showMenu)(this) })
            }
        }
    }
}

/** Opens the resource's file in a viewing app, started from the application of [vm]. */
internal class ResourceOpenAction(
    private val vm: AppViewModel,
    private val resource: BookResource,
    private val isPremium: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(resource.filePath))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A device without an app for the file throws ActivityNotFoundException: nothing opens.
        runCatching { vm.getApplication<Application>().startActivity(intent) }
    }
}

@Composable
private fun AddResourceDialog(
    teacherId: Int,
    isPremium: Boolean,
    categories: List<String>,
    onDismiss: () -> Unit,
    onSave: (BookResource) -> Unit
) {
    val title = remember { mutableStateOf("") }
    val category = remember { mutableStateOf(defaultCategories.first()) }
    val tags = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }
    val expanded = remember { mutableStateOf(false) }
    var filePath by remember { mutableStateOf("") }
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> if (uri != null) filePath = uri.toString() }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Add Resource", fontWeight = FontWeight.Bold) },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                VisibleTextField(title.value, TitleChangeHandler(title), "Title", Modifier.fillMaxWidth())
                ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = ExpandedChangeHandler(isPremium, expanded)) {
                    CategoryField(isPremium, category, expanded, categories).run { invoke() }
                }
                VisibleTextField(tags.value, TagsChangeHandler(tags), "Tags", Modifier.fillMaxWidth())
                VisibleTextField(notes.value, NotesChangeHandler(notes), "Notes", Modifier.fillMaxWidth(), minLines = 2)
                OutlinedButton(onClick = FilePickerLaunch(filePicker), modifier = Modifier.fillMaxWidth()) {
                    Icon(Icons.Filled.AttachFile, null, modifier = Modifier.size(18.dp))
                    Text(if (filePath.isBlank()) "Pick File" else Uri.parse(filePath).lastPathSegment ?: filePath)
                }
            }
        },
        confirmButton = {
            // The picked file's Uri goes into filePath of what SaveAction builds.
            Button(onClick = SaveAction({ onSave(it.copy(filePath = filePath)) }, teacherId, title, category, tags, notes),
                colors = ButtonDefaults.buttonColors(containerColor = TealSecondary)) { Text("Save") }
        },
        dismissButton = { OutlinedButton(onClick = onDismiss) { Text("Cancel") } }
    )
}

@Composable
private fun NewCategoryDialog(onDismiss: () -> Unit, onSave: (String) -> Unit) {
    val name = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("New Category", fontWeight = FontWeight.Bold) },
        text = { VisibleTextField(name.value, NewCategoryDialogNameSetter(name), "Category name", Modifier.fillMaxWidth()) },
        confirmButton = {
            Button(onClick = NewCategoryDialogSave(onSave, name), colors = ButtonDefaults.buttonColors(containerColor = TealSecondary)) { Text("Add") }
        },
        dismissButton = { OutlinedButton(onClick = onDismiss) { Text("Cancel") } }
    )
}
