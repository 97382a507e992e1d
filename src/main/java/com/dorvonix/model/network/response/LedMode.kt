/*
 * Gson-mapped reply pairing a mode with an integer shop mode flag.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.network.LedMode as DorvonixLedMode

/**
 * The imported LedMode is aliased because this class shares its name.
 */
data class LedMode(
    @SerializedName("mode") var mode: DorvonixLedMode?,
    @SerializedName("shop_mode") var shopMode: Int?
)
