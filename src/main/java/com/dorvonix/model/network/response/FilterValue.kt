/*
 * Gson maps the lowercase JSON strings brightness, hue and saturation onto these constants.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

enum class FilterValue{
    @SerializedName("brightness") BRIGHTNESS,
    @SerializedName("hue") HUE,
    @SerializedName("saturation") SATURATION
}
