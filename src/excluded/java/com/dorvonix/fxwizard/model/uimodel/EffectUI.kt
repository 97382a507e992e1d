package com.dorvonix.fxwizard.model.uimodel

import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.brilalia.com.presentation.model.EffectsGalleryModelOpenGl

/**
 * model to represent fx effects to be used in UI views
 */
data class EffectUI(
    var effect: FxEffect,
    var model: EffectsGalleryModelOpenGl
)
