package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

/**
 * Every channel is optional and defaults to null, so an empty object decodes.
 */
@Serializable
data class ColorRemote(
    val white: Int? = null,
    val red: Int? = null,
    val green: Int? = null,
    val blue: Int? = null,
    val hue: Int? = null,
    val saturation: Int? = null,
    val value: Int? = null
)
