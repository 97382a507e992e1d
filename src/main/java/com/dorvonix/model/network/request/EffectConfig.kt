/*
 * Gson request body of seven optional integer effect settings, mapped from camelCase properties to
 * snake_case JSON keys.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class EffectConfig @JvmOverloads constructor(
    @field:SerializedName("color_transaction_speed") var colorTransactionSpeed: Int? = null,
    @field:SerializedName("leds_on") var ledsOn: Int? = null,
    @field:SerializedName("palette_id") var paletteId: Int? = null,
    @field:SerializedName("rotation_direction") var rotationDirection: Int? = null,
    @field:SerializedName("scrolling_direction") var scrollingDirection: Int? = null,
    @field:SerializedName("strings_no") var stringsNo: Int? = null,
    @field:SerializedName("transaction_speed") var transactionSpeed: Int? = null
)
