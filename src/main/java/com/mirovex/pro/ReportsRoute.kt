/*
 * Hosts the reports destination, forwarding the shared view model and the premium-navigation
 * callback to its screen.
 */
package com.mirovex.pro

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.mirovex.pro.ui.screens.ReportsScreen
import com.mirovex.pro.viewmodel.AppViewModel

@Composable
fun AnimatedContentScope.ReportsRoute(
    backStackEntry: NavBackStackEntry, viewModel: AppViewModel, goToPremium: () -> Unit
) { ReportsScreen(viewModel, goToPremium) }
