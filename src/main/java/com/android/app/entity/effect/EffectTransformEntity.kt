/*
 * Serializable pair of a float scale and an area, which EffectSourceParamsEntity maps by string
 * key.
 */
package com.android.app.entity.effect

import java.io.Serializable

data class EffectTransformEntity(
    val scale: Float,
    val area: EffectTransformAreaEntity
) : Serializable
