/*
 * Hosts the library destination, giving its screen the shared view model and the callback that
 * opens premium.
 */
package com.mirovex.pro

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.mirovex.pro.ui.screens.LibraryScreen
import com.mirovex.pro.viewmodel.AppViewModel

@Composable
fun AnimatedContentScope.LibraryRoute(
    backStackEntry: NavBackStackEntry, viewModel: AppViewModel, goToPremium: () -> Unit
) { LibraryScreen(viewModel, goToPremium) }
