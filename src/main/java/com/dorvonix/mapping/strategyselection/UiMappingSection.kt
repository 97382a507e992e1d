/*
 * Immutable section holding a title, a description and its ordered UiMappingType entries.
 */
package com.dorvonix.mapping.strategyselection

internal data class UiMappingSection(
    val title: String,
    val description: String,
    val mappingTypes: List<UiMappingType>,
)
