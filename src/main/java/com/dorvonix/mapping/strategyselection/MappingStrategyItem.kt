/*
 * One strategy entry: display text, an Int image, an enabled flag, and the strategy and object
 * shape it selects.
 */
package com.dorvonix.mapping.strategyselection

import com.dorvonix.mapping.models.MappingObjectShape
import com.dorvonix.mapping.models.MappingStrategy

data class MappingStrategyItem(
    val title: String,
    val subtitle: String = "",
    val image: Int,
    val enabled: Boolean,
    val strategy: MappingStrategy,
    val objectShape: MappingObjectShape,
)
