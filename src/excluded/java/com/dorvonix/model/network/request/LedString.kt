/*
 * Gson-mapped run of LEDs, given by its first LED id and its length.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class LedString @JvmOverloads constructor(
    @SerializedName("first_led_id")
    var firstLedId: Int? = null,
    @SerializedName("length")
    var length: Int? = null
)
