package com.mirovex.pro

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.mirovex.pro.navigation.Screen
import com.mirovex.pro.navigation.bottomNavItems
import com.mirovex.pro.ui.screens.DashboardScreen
import com.mirovex.pro.ui.screens.OnboardingScreen
import com.mirovex.pro.viewmodel.AppViewModel

/**
 * One AppViewModel for the whole app. Onboarding shows until it is complete; then the twelve routes
 * of Screen, starting at the dashboard, with the bottom bar's five.
 */
@Composable
fun MiroVexApp(vm: AppViewModel = viewModel()) {
    val onboardingComplete by vm.onboardingComplete.collectAsState()
    if (!onboardingComplete) {
        OnboardingScreen(vm)
        return
    }
    val navController = rememberNavController()
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    val goToPremium: () -> Unit = { navController.navigate(Screen.Premium.route) }
    Scaffold(
        bottomBar = {
            NavigationBar {
                bottomNavItems.forEach { screen ->
                    NavigationBarItem(
                        selected = currentRoute == screen.route,
                        onClick = {
                            navController.navigate(screen.route) {
                                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                launchSingleTop = true
                                restoreState = true
                            }
                        },
                        icon = { Icon(screen.icon, contentDescription = null) },
                        label = { Text(screen.label) }
                    )
                }
            }
        }
    ) { innerPadding ->
        NavHost(navController, Screen.Dashboard.route, Modifier.padding(innerPadding)) {
            composable(Screen.Onboarding.route) { OnboardingScreen(vm) }
            composable(Screen.Dashboard.route) { DashboardScreen(vm) { navController.navigate(it) } }
            composable(Screen.Timetable.route) { TimetableRoute(it, vm, goToPremium) }
            composable(Screen.Attendance.route) { AttendanceRoute(it, vm, goToPremium) }
            composable(Screen.LessonPlans.route) { LessonPlanRoute(it, vm, goToPremium) }
            composable(Screen.Reports.route) { ReportsRoute(it, vm, goToPremium) }
            composable(Screen.Settings.route) { SettingsRoute(it, vm, goToPremium, navController) }
            composable(Screen.Premium.route) { PremiumRoute(it, vm) }
            composable(Screen.Assessment.route) { AssessmentRoute(it, vm, goToPremium) }
            composable(Screen.Exams.route) { ExamResultsRoute(it, vm, goToPremium) }
            composable(Screen.Notes.route) { NotesRoute(it, vm) }
            composable(Screen.Library.route) { LibraryRoute(it, vm, goToPremium) }
        }
    }
}
