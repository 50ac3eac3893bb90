package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.BookResource

internal class SaveAction(
    private val onSave: (BookResource) -> Unit,
    private val teacherId: Int,
    private val title: MutableState<String>,
    private val category: MutableState<String>,
    private val tags: MutableState<String>,
    private val notes: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // State values are read when save runs, not when the action is built.
        onSave(BookResource(teacherId = teacherId, title = title.value,
            category = category.value, tags = tags.value, notes = notes.value))
    }
}
