package com.mirovex.pro.data

import androidx.activity.compose.setContent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithContentDescription
import com.mirovex.pro.MainActivity
import com.mirovex.pro.TestApp
import com.mirovex.pro.ui.components.DatePickerField
import com.mirovex.pro.ui.components.VisibleTextField
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ZzProbeTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    @Before fun setUp() = TestApp.reset()

    @Test fun plainFieldInDialog() {
        rule.activity.setContent { AlertDialog({}, { Text("X") }, text = {
            val s = remember { mutableStateOf("") }
            OutlinedTextField(s.value, { s.value = it }, label = { Text("Plain") }) }) }
        rule.onNodeWithText("Plain").performTextInput("abc")
        println("PROBE plain ok")
    }

    @Test fun visibleFieldInDialog() {
        rule.activity.setContent { AlertDialog({}, { Text("X") }, text = {
            val s = remember { mutableStateOf("") }
            VisibleTextField(s.value, { s.value = it }, "Vis") }) }
        rule.onNodeWithText("Vis").performTextInput("abc")
        println("PROBE visible ok")
    }

    @Test fun dateFieldInDialog() {
        rule.activity.setContent { AlertDialog({}, { Text("X") }, text = {
            val s = remember { mutableStateOf("") }
            DatePickerField("Dt", s.value, { s.value = it }) }) }
        rule.onNodeWithContentDescription("Pick date").performClick()
        println("PROBE date click ok")
    }
}
