/*
 * Lists the mapping flow's navigation commands as sealed singletons, and execute turns each one
 * into either the caller's close callback or a navigate call to a MappingDestination path.
 * GoToStrategySelectionPage leads to the TargetsPage route.
 */
package com.dorvonix.mapping.navigation

import androidx.navigation.NavController
import com.dorvonix.arch.navigation.NavAction

sealed class MappingNavAction : NavAction {
    data object Close : MappingNavAction()
    data object GoToScanner : MappingNavAction()
    data object GoToTipsPage : MappingNavAction()
    data object GoToStrategySelectionPage : MappingNavAction()
    data object GoToIncrementalMapping : MappingNavAction()

    /**
     * Carries the action out on the mapping flow's navigation: Close ends the activity, the others
     * open their page.
     */
    fun execute(navController: NavController, closeActivity: () -> Unit) {
        /**
         * Only Close skips navController; each other branch navigates by route, which by default
         * pushes the page onto the back stack.
         */
        when (this) {
            Close -> closeActivity()
            GoToScanner -> navController.navigate(MappingDestination.Scanner.path)
            GoToTipsPage -> navController.navigate(MappingDestination.TipsPage.path)
            GoToStrategySelectionPage -> navController.navigate(MappingDestination.TargetsPage.path)
            GoToIncrementalMapping -> navController.navigate(MappingDestination.IncrementalMappingPage.path)
        }
    }
}
