/*
 * Hosts the settings screen and gives it a logout action that signs out through the view model and
 * then navigates away.
 */
package com.mirovex.pro

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mirovex.pro.navigation.Screen
import com.mirovex.pro.ui.screens.SettingsScreen
import com.mirovex.pro.viewmodel.AppViewModel

@Composable
fun AnimatedContentScope.SettingsRoute(
    backStackEntry: NavBackStackEntry, viewModel: AppViewModel, goToPremium: () -> Unit,
    navController: NavHostController
) {
    // The trailing lambda is the screen's logout handler. Logout is called before navigating, so
    // the view model call finishes before the dashboard opens.
    SettingsScreen(viewModel, goToPremium) {
        viewModel.logout()
        // Return to the dashboard with the whole back stack cleared
        navController.navigate(Screen.Dashboard.route) { popUpTo(0) { inclusive = true } }
    }
}
