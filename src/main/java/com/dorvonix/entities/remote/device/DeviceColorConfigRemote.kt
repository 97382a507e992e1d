/*
 * Holds optional red, green, blue, hue, saturation, value and white integers for kotlinx
 * serialization.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so input lacking a key still decodes.
 */
@Serializable
data class DeviceColorConfigRemote(
    var red: Int? = null,
    var green: Int? = null,
    var blue: Int? = null,
    var hue: Int? = null,
    var saturation: Int? = null,
    var value: Int? = null,
    var white: Int? = null,
)
