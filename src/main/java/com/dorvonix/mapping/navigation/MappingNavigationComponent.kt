/*
 * Builds the mapping flow's navigation graph by binding each MappingDestination path to its screen
 * and turning screen callbacks into controller navigation. The graph opens at the caller's start
 * destination. Back actions either pop the stack or close the activity, and scanner results go
 * straight to the caller.
 */
package com.dorvonix.mapping.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dorvonix.mapping.incremental.IncrementalMappingScreen
import com.dorvonix.mapping.scanner.ScannerResult
import com.dorvonix.mapping.scanner.screen.ScannerScreen
import com.dorvonix.mapping.strategyselection.MappingStrategySelectionScreen
import com.dorvonix.mapping.tips.MappingTipsScreen

@Composable
fun MappingNavigationComponent(
  controller: NavHostController = rememberNavController(),
  startDestination: MappingDestination,
  closeActivity: () -> Unit,
  onScannerResult: (ScannerResult) -> Unit,
) {
  // Enter animations are turned off, and routes are matched by each destination's path string.
  NavHost(controller, startDestination.path, enterTransition = { EnterTransition.None }) {
    composable(MappingDestination.IncrementalMappingPage.path) {
      IncrementalMappingScreen(
        navigateToTargets = { controller.navigate(MappingDestination.TargetsPage.path) },
        navigateToTips = { controller.navigate(MappingDestination.TipsPage.path) },
        navigateToScanner = { controller.navigate(MappingDestination.Scanner.path) },
        navigateBack = closeActivity,
      )
    }
    composable(MappingDestination.TargetsPage.path) {
      MappingStrategySelectionScreen(
        navigateBack = {
          if (startDestination == MappingDestination.TargetsPage) {
            closeActivity()
          } else {
            controller.popBackStack()
          }
        },
        navigateToTips = { controller.navigate(MappingDestination.TipsPage.path) },
      )
    }
    composable(MappingDestination.TipsPage.path) {
      MappingTipsScreen(
        navigateBack = { controller.popBackStack() },
        navigateToScanner = { controller.navigate(MappingDestination.Scanner.path) },
      )
    }
    composable(MappingDestination.Scanner.path) {
      // The scanner's only exit from this graph is onScannerResult.
      ScannerScreen(onScannerResult = onScannerResult)
    }
  }
}
