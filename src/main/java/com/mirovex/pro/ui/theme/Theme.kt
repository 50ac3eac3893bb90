/*
 * Builds a single light Material3 colour scheme from the palette and wraps content in it; no dark
 * scheme is defined.
 */
package com.mirovex.pro.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Roles left unset keep lightColorScheme's defaults. Text on the background and on surfaces shares
 * one near-black colour.
 */
private val LightColors = lightColorScheme(
    primary = PurplePrimary,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFEDE7FF),
    onPrimaryContainer = PurpleDark,
    secondary = TealSecondary,
    onSecondary = Color.White,
    tertiary = AmberAccent,
    onTertiary = Color.Black,
    error = CoralError,
    onError = Color.White,
    background = BackgroundLight,
    onBackground = Color(0xFF1A1A2A),
    surface = Color.White,
    onSurface = Color(0xFF1A1A2A),
)

/** The app's Material3 light theme. */
@Composable
fun MiroVexProTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = LightColors, content = content)
}
