/*
 * Carries an effect configuration as seven optional integers that Moshi maps to snake_case JSON
 * keys; every field defaults to null, and the @JvmOverloads constructor lets Java callers leave
 * out trailing arguments.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectConfigRequest @JvmOverloads constructor(
    @param:Json(name = "color_transaction_speed") var colorTransactionSpeed: Int? = null,

    @param:Json(name = "leds_on") var ledsOn: Int? = null,

    @param:Json(name = "palette_id") var paletteId: Int? = null,

    @param:Json(name = "rotation_direction") var rotationDirection: Int? = null,

    @param:Json(name = "scrolling_direction") var scrollingDirection: Int? = null,

    @param:Json(name = "strings_no") var stringsNo: Int? = null,

    @param:Json(name = "transaction_speed") var transactionSpeed: Int? = null
)
