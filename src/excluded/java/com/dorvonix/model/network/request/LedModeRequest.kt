/*
 * Gson body for an LED mode change; every property is nullable and defaults to null, so any subset
 * can be passed by name.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.network.LedMode

data class LedModeRequest @JvmOverloads constructor(
    @SerializedName("mode")
    var mode: LedMode? = null,
    @SerializedName("effect_config")
    var effectConfig: EffectConfig? = null,
    @SerializedName("effect_id")
    var effectId: Int? = null,
    @SerializedName("shop_mode")
    var shopFlag : Int? = null,
    @SerializedName("color_config")
    var colorConfig: ColorConfig? = null
)
