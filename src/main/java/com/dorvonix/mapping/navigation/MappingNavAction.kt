package com.dorvonix.mapping.navigation

import com.dorvonix.arch.navigation.NavAction

/**
 * Sealed, so an exhaustive when must handle all five objects.
 */
sealed class MappingNavAction : NavAction {
    data object Close : MappingNavAction()
    data object GoToScanner : MappingNavAction()
    data object GoToTipsPage : MappingNavAction()
    data object GoToStrategySelectionPage : MappingNavAction()
    data object GoToIncrementalMapping : MappingNavAction()
}
