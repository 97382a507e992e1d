/*
 * Pairs a layout's synthesized flag with its nullable source as a plain value.
 */
package com.dorvonix.database.entities

data class LayoutPropertiesForGroupDb(
    val synthesized: Boolean,
    val source: String?,
)
