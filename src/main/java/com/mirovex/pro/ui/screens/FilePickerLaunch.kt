package com.mirovex.pro.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class FilePickerLaunch(
    private val filePicker: ManagedActivityResultLauncher<String, Uri?>
) : Function0<Unit> {
    override fun invoke() {
        filePicker.launch("*/*")
    }
}
