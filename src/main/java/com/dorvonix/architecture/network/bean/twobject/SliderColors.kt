/*
 * Gson model of slider color values stored under the keys h, sv and w.
 */
package com.dorvonix.architecture.network.bean.twobject

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so it can be built with no arguments; only w is nullable.
 */
data class SliderColors(
    @SerializedName(value = "h")
    var h: Double = 0.00,
    @SerializedName(value = "sv")
    var sv: Double =0.5,
    @SerializedName(value = "w")
    var w: Double? = 0.0

)
