/*
 * Declares the app's navigation destinations as a sealed set of singleton objects, each tying a
 * route string to a short label and a filled Material icon. Because Screen is sealed, a when over
 * it can be exhaustive.
 */
package com.mirovex.pro.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Grade
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LibraryBooks
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StickyNote2
import androidx.compose.ui.graphics.vector.ImageVector

sealed class Screen(val route: String, val label: String, val icon: ImageVector) {
    /**
     * Label and route differ here (Home versus dashboard), so match destinations by route, not
     * label.
     */
    object Dashboard : Screen("dashboard", "Home", Icons.Filled.Home)
    object Timetable : Screen("timetable", "Timetable", Icons.Filled.DateRange)
    object Attendance : Screen("attendance", "Attendance", Icons.Filled.People)
    /**
     * The route uses an underscore, while the label is shortened to Plans.
     */
    object LessonPlans : Screen("lesson_plans", "Plans", Icons.Filled.Book)
    object Reports : Screen("reports", "Reports", Icons.Filled.BarChart)
    /**
     * This object and every object below it are left out of bottomNavItems.
     */
    object Settings : Screen("settings", "Settings", Icons.Filled.Settings)
    object Premium : Screen("premium", "Premium", Icons.Filled.Lock)
    object Onboarding : Screen("onboarding", "Setup", Icons.Filled.Person)
    object Assessment : Screen("assessment", "Assess", Icons.Filled.Star)
    object Exams : Screen("exams", "Exams", Icons.Filled.Grade)
    object Notes : Screen("notes", "Notes", Icons.Filled.StickyNote2)
    object Library : Screen("library", "Library", Icons.Filled.LibraryBooks)
}
