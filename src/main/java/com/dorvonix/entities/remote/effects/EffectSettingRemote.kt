/*
 * Holds one decoded effect parameter: its name, type, integer default and bounds, an optional
 * string default and a list of compatible profiles.
 */
package com.dorvonix.entities.remote.effects

import kotlinx.serialization.Serializable

/**
 * Keys missing from the input take these defaults, so absent bounds decode as 0 and an absent name
 * or type as an empty string.
 */
@Serializable
data class EffectSettingRemote(
    val compatibleProfiles: List<String?>? = null,
    val defaultValue: Int = 0,
    val maxValue: Int = 0,
    val minValue: Int = 0,
    val paramName: String = "",
    val space: String? = null,
    val title: String? = null,
    val type: String = "",
    val defaultStringValue: String? = null
)
