package com.mirovex.pro.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.activity.compose.setContent
import com.mirovex.pro.TestApp
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mirovex.pro.ui.components.TimePickerField
import com.mirovex.pro.ui.screens.AddEditSlotDialogContent
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class TtDebugTest {
    @get:Rule val rule = createEmptyComposeRule()
    private fun set(c: @Composable () -> Unit) { TestApp.reset(); TestApp.launch().onActivity { it.setContent(content = c) } }

    private fun s(v: String) = mutableStateOf(v)

    @Test fun e_dialogFieldNoSupport() {
        set { Dialog({}) { Card { OutlinedTextField("", {}, label = { Text("L") }) } } }
        rule.waitForIdle(); println("DBG e ok")
    }
    @Test fun f_alertFieldSupport() {
        set { androidx.compose.material3.AlertDialog({}, confirmButton = { Text("ok") }, text = { OutlinedTextField("", {}, label = { Text("L") }, supportingText = { Text("S") }) }) }
        rule.waitForIdle(); println("DBG f ok")
    }
    @Test fun g_dialogPlainField() {
        set { Dialog({}) { androidx.compose.foundation.text.BasicTextField("", {}) } }
        rule.waitForIdle(); println("DBG g ok")
    }
}
