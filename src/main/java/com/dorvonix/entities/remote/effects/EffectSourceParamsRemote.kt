/*
 * Groups optional effect source parameters for kotlinx serialization; each field defaults to null,
 * so any may be missing when decoding.
 */
package com.dorvonix.entities.remote.effects

import com.android.app.entity.effect.EffectModeType
import kotlinx.serialization.Serializable

@Serializable
data class EffectSourceParamsRemote(
    val layoutUUID: String? = null,
    val settings: List<EffectSettingRemote>? = null,
    val mode: EffectModeType? = null,
    val minSize: EffectSizeRemote? = null,
    val transform: Map<String, EffectTransformRemote>? = null
)
