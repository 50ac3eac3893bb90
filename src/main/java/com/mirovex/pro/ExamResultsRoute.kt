/*
 * Hosts the exam results destination, forwarding the shared view model and the callback that opens
 * the premium screen.
 */
package com.mirovex.pro

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.mirovex.pro.ui.screens.ExamResultsScreen
import com.mirovex.pro.viewmodel.AppViewModel

@Composable
fun AnimatedContentScope.ExamResultsRoute(
    backStackEntry: NavBackStackEntry, viewModel: AppViewModel, goToPremium: () -> Unit
) { ExamResultsScreen(viewModel, goToPremium) }
