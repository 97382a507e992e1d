package com.android.app.entity

import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.EffectType

/**
 * Entity represents a pre-compiled effect information
 * */
data class PrecompileEffectEntity(
    val effect: ScriptEntity,
    val folder: String,
    val compatibleLayouts: List<String>? = null,
    val compatibleProfiles: List<Led.Profile>? = null,
    val customSettings: List<EffectSettingEntity> = emptyList(),
    val category: String? = null,
    val type: EffectType? = null,
)
