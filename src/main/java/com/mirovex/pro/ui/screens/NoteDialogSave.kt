/*
 * Builds the note to save from the dialog's four state holders and passes it to onSave.
 */
package com.mirovex.pro.ui.screens

import androidx.compose.runtime.MutableState
import com.mirovex.pro.data.QuickNote

internal class NoteDialogSave(
    private val onSave: (QuickNote) -> Unit,
    private val initial: QuickNote?,
    private val title: MutableState<String>,
    private val content: MutableState<String>,
    private val selectedColor: MutableState<String>,
    private val isPinned: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // An edited note keeps its other fields, such as id, and a new one starts from QuickNote()
        // defaults, with only these four fields overwritten.
        onSave(
            (initial ?: QuickNote()).copy(
                title = title.value,
                content = content.value,
                colorHex = selectedColor.value,
                isPinned = isPinned.value
            )
        )
    }
}
