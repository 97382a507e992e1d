/*
 * Shapes a mapped object can take, serialized under the lowercase or camelCase names given.
 */
package com.dorvonix.mapping.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MappingObjectShape {
    @SerialName("generic")
    GENERIC,

    @SerialName("cone")
    CONE,

    @SerialName("pixelArt")
    PIXEL_ART
}
