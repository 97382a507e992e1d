/*
 * Serializable saturation, brightness and hue values; fields missing from the input decode to
 * null.
 */
package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

@Serializable
data class FiltersRemote(
    val saturation: Int? = null,
    val brightness: Int? = null,
    val hue: Int? = null,
)
