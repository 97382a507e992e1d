/*
 * Names the four mapping pages by route string; MappingNavAction.execute passes each path to
 * NavController.navigate.
 */
package com.dorvonix.mapping.navigation

sealed class MappingDestination(
    open val path: String
) {
    data object Scanner : MappingDestination(path = "scanner")
    data object TipsPage : MappingDestination(path = "tips")
    data object TargetsPage : MappingDestination(path = "target")
    data object IncrementalMappingPage : MappingDestination(path = "incremental")
}
