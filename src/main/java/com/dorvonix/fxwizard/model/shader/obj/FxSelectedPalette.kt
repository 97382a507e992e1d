/*
 * A Gson-mapped palette choice: an LED profile plus an index, written to JSON as "led_profile" and
 * "index".
 */
package com.dorvonix.fxwizard.model.shader.obj

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FxSelectedPalette(
    @Expose @SerializedName("led_profile") var ledProfile: FxLedProfile,
    @Expose @SerializedName("index") var index: Int
) : Serializable
