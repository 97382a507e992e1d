/*
 * Request body choosing an LED mode with optional effect, color, shop and detect settings. The
 * shopFlag property is read from and written to the "shop_mode" key.
 */
package com.android.app.datasource.api.remote.request

import com.android.app.entity.LedModeEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LedModeRequest(
    @Json(name = "mode") var mode: LedModeEntity? = null,
    @Json(name = "effect_config") var effectConfig: EffectConfigRequest? = null,
    @Json(name = "effect_id") var effectId: Int? = null,
    @Json(name = "shop_mode") var shopFlag: Int? = null,
    @Json(name = "color_config") var colorConfig: ColorConfigRequest? = null,
    @Json(name = "detect_mode") var detectMode: Int? = null
)
