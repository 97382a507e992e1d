/*
 * Describes one adjustable effect parameter: its name and type, its numeric range and default,
 * optional choices or string default, and the profiles or LED profile it fits.
 */
package com.android.app.entity.effect

import com.android.app.entity.Led
import java.io.Serializable

data class EffectSettingEntity(
    var compatibleProfiles: List<String>? = null,
    var defaultValue: Int = 0,
    var maxValue: Int = 0,
    var minValue: Int = 0,
    var options: List<Any>? = null,
    var paramName: String = "",
    var ledProfile: Led.Profile? = null,
    var title: String? = null,
    var type: String = "",
    var defaultStringValue: String? = null,
) : Serializable
