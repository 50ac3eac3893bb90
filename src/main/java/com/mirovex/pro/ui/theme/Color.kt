/*
 * Holds the app's fixed palette as opaque ARGB values, shared by the theme and the screens.
 * SubjectColors reuses several named colours so timetable slots match the rest of the app.
 */
package com.mirovex.pro.ui.theme

import androidx.compose.ui.graphics.Color

val PurplePrimary = Color(0xFF7C4DFF)
val PurpleDark = Color(0xFF5E35B1)
val TealSecondary = Color(0xFF00BFA5)
val AmberAccent = Color(0xFFFFB300)
val CoralError = Color(0xFFFF5252)
val GreenSuccess = Color(0xFF43A047)
val BackgroundLight = Color(0xFFF5F5FA)
val TealDark = Color(0xFF00897B)
val CardAmber = Color(0xFFFFF8E1)
val CardCyan = Color(0xFFE0F7FA)
val CardGreen = Color(0xFFE8F5E9)

/** Timetable subject colours; the first is the default slot colour #7C4DFF. */
val SubjectColors: List<Color> = listOf(
    PurplePrimary,
    Color(0xFF1E88E5),
    TealSecondary,
    GreenSuccess,
    AmberAccent,
    Color(0xFFFB8C00),
    CoralError,
    Color(0xFFD81B60),
    Color(0xFF6D4C41),
    Color(0xFF546E7A),
)
