/*
 * Immutable layout record whose fields all have defaults, so it can be built with no arguments;
 * most fields are nullable.
 */
package com.dorvonix.network.device.models.entity

data class LayoutEntity(
    val uuid: String = "",
    val coordinates: List<CoordinateEntity>? = null,
    val source: String? = null,
    val synthesized: Boolean? = null,
    val aspectXY: Double = 1.0,
    val aspectXZ: Double = 1.0,
    val created: String? = null,
    val geometry: String? = null,
    val id: String? = null,
    val name: String? = null,
    val objectId: String? = null,
    val updated: String? = null,
)
