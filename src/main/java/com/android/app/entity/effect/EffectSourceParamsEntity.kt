/*
 * Holds the source parameters of an effect: a layout id, settings, mode, minimum size and
 * transforms keyed by string. Every field is optional and the whole object is serializable.
 */
package com.android.app.entity.effect

import java.io.Serializable

data class EffectSourceParamsEntity(
    val layoutUUID: String? = null,
    val settings: List<EffectSettingEntity>? = null,
    val mode: EffectModeType? = null,
    val minSize: EffectSizeEntity? = null,
    val transform: Map<String, EffectTransformEntity>? = null
) : Serializable
