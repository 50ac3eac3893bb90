package com.mirovex.pro.ui.theme

// Lower-case spellings the screens also use; in their own file, as the JVM getter names
// (getPurplePrimary, ...) would clash with Color.kt's.
val purplePrimary = PurplePrimary
val primaryDark = PurpleDark
val tealSecondary = TealSecondary
val amberAccent = AmberAccent
val coralError = CoralError
val greenSuccess = GreenSuccess
val backgroundLight = BackgroundLight
val subjectColors = SubjectColors
