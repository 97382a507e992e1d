/*
 * One slider reading: the slider type it belongs to and its value.
 */
package com.android.app.entity.wizard.effect

import java.io.Serializable

data class EffectColorNormalizedValueEntity(
    var type: SliderTypeEntity?, var value: Float
) : Serializable
