package com.mirovex.pro.ui.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** Read-only field showing [value]; a tap on it or on its icon sets [show], which opens the caller's picker. */
@Composable
internal fun PickerTextField(
    label: String,
    value: String,
    icon: ImageVector,
    iconDescription: String,
    show: MutableState<Boolean>,
    modifier: Modifier,
) {
    val interaction = remember { MutableInteractionSource() }
    LaunchedEffect(interaction) {
        interaction.interactions.collect { if (it is PressInteraction.Release) show.value = true }
    }
    OutlinedTextField(
        value = value,
        onValueChange = NoOpSelection,
        readOnly = true,
        singleLine = true,
        label = { Text(label) },
        trailingIcon = {
            IconButton(onClick = { show.value = true }) { Icon(icon, iconDescription) }
        },
        interactionSource = interaction,
        modifier = modifier,
    )
}
