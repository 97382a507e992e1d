/*
 * Bundles an LED position and its LED profile with an effect color and a color entity, as one
 * serializable value.
 */
package com.android.app.ui.model.effect

import com.android.app.entity.Led
import com.android.app.entity.meta.ColorEntity
import com.android.app.entity.wizard.effect.EffectColorEntity
import java.io.Serializable

data class ColorModel(
    val position: Int,
    val ledProfile: Led.Profile,
    val color: EffectColorEntity,
    val entity: ColorEntity,
) : Serializable
