/*
 * Holds strategy items under a title and subtitle; empty has blank texts and no items.
 */
package com.dorvonix.mapping.strategyselection

data class MappingStrategyGroup(
    val title: String,
    val subtitle: String,
    val items: List<MappingStrategyItem>
) {
    companion object {
        val empty = MappingStrategyGroup("", "", listOf())
    }
}
