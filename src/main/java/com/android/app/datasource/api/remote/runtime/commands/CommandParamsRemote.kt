/*
 * Defines the parameter payloads a command can carry: a mode with an optional id, a brightness,
 * and an RGBW or HSV colour with an optional white channel. Each JSON key equals its property
 * name, and the sealed base lets callers pass any of the four as one type.
 */
package com.android.app.datasource.api.remote.runtime.commands

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class CommandParamsRemote {
    /**
     * The id may be absent and then defaults to null; value must be a CommandModeType.
     */
    @JsonClass(generateAdapter = true)
    data class WithValue(
        @Json(name = "value") val value: CommandModeType,
        @Json(name = "id") val id: String? = null
    ) : CommandParamsRemote()

    /**
     * The brightness level is held as a String, not as a number.
     */
    @JsonClass(generateAdapter = true)
    data class Brightness(
        @Json(name = "value") val value: String
    ) : CommandParamsRemote()

    @JsonClass(generateAdapter = true)
    data class ColorRgbw(
        @Json(name = "red") val red: Int,
        @Json(name = "green") val green: Int,
        @Json(name = "blue") val blue: Int,
        @Json(name = "white") val white: Int? = null
    ) : CommandParamsRemote()

    @JsonClass(generateAdapter = true)
    data class ColorHsv(
        @Json(name = "hue") val hue: Int,
        @Json(name = "saturation") val saturation: Int,
        @Json(name = "value") val value: Int,
        @Json(name = "white") val white: Int? = null
    ) : CommandParamsRemote()
}
