/*
 * Hosts the premium destination. Its screen receives just the shared view model, because this
 * route forwards no callback.
 */
package com.mirovex.pro

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.mirovex.pro.ui.screens.PremiumScreen
import com.mirovex.pro.viewmodel.AppViewModel

@Composable
fun AnimatedContentScope.PremiumRoute(
    backStackEntry: NavBackStackEntry, viewModel: AppViewModel
) { PremiumScreen(viewModel) }
