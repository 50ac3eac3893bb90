/*
 * Renders the attachment part of a lazy list item: a full-width outlined button that opens the
 * file picker and, once a path is set, a small grey caption under it. The button's click handler
 * and content come from FilePickerLaunch and AttachButtonLabel, which share the launcher and path
 * state passed in here.
 */
package com.mirovex.pro.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class AttachFileItem(
    private val filePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val filePath: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            OutlinedButton(
                onClick = FilePickerLaunch(filePicker),
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                content = { AttachButtonLabel(filePath)(this) }
            )
            if (filePath.value.isNotBlank()) {
                Text(
                    text = "Attached: ${filePath.value.takeLast(40)}",
                    fontSize = 11.sp,
                    color = Color.Gray,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
        }
    }

}
