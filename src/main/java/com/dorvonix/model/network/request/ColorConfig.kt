/*
 * Gson body for an RGBW color; red, green and blue default to null, while white defaults to 0.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class ColorConfig @JvmOverloads constructor(
    @SerializedName("red") var red: Int? = null,
    @SerializedName("green") var green: Int? = null,
    @SerializedName("blue") var blue: Int? = null,
    @SerializedName("white") var white: Int? = 0
)
