/*
 * Pairs a custom effect entity with an OpenGL gallery model, and both can be reassigned.
 */
package com.android.app.ui.widget.wizard

import com.android.app.entity.EffectsGalleryModelOpenGl
import com.android.app.entity.wizard.effect.CustomEffectEntity

data class EffectUI(
    var effect:CustomEffectEntity,
    var model :EffectsGalleryModelOpenGl
)
