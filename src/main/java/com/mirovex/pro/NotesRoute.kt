/*
 * Hosts the notes destination by handing only the shared view model to its screen; no premium
 * callback is passed.
 */
package com.mirovex.pro

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.mirovex.pro.ui.screens.NotesScreen
import com.mirovex.pro.viewmodel.AppViewModel

@Composable
fun AnimatedContentScope.NotesRoute(
    backStackEntry: NavBackStackEntry, viewModel: AppViewModel
) { NotesScreen(viewModel) }
