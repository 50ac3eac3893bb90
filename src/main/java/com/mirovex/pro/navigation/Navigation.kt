/*
 * Fixes which five Screen destinations form the bottom navigation, in order.
 */
package com.mirovex.pro.navigation

val bottomNavItems = listOf(Screen.Dashboard, Screen.Timetable, Screen.Attendance, Screen.LessonPlans, Screen.Reports)
