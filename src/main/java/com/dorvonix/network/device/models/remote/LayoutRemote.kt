/*
 * Holds a layout record for kotlinx.serialization, including a list of coordinate entries; every
 * property has a default, so input without those keys still decodes.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.Serializable

/**
 * Only uuid is non-nullable, so a decoded instance always has a uuid string, even when the input
 * had none.
 */
@Serializable
data class LayoutRemote(
    val aspectXY: Float? = null,
    val aspectXZ: Float? = null,
    val coordinates: List<CoordinateRemote>? = null,
    val created: String? = null,
    val geometry: String? = null,
    val id: String? = null,
    val name: String? = null,
    val objectId: String? = null,
    val source: String? = null,
    val synthesized: Boolean? = null,
    val updated: String? = null,
    val uuid: String = ""
)
