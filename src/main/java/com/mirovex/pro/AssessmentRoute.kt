/*
 * Hosts the assessment destination by passing the shared view model and the premium-navigation
 * callback straight to its screen.
 */
package com.mirovex.pro

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.mirovex.pro.ui.screens.AssessmentScreen
import com.mirovex.pro.viewmodel.AppViewModel

@Composable
fun AnimatedContentScope.AssessmentRoute(
    backStackEntry: NavBackStackEntry, viewModel: AppViewModel, goToPremium: () -> Unit
) { AssessmentScreen(viewModel, goToPremium) }
