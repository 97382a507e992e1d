/*
 * Immutable parameter set where only scriptEffect is required; settings default to null, gamma to
 * XLedAnimation.GAMMA_CORRECTION, positions to empty, flags to false.
 */
package com.brilalia.com.domain.entity

import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.scripting.XLedAnimation

data class CompileEffectParametersEntity(
    val scriptEffect: String,
    val settings: Map<String, Any>? = null,
    val gammaCorrection: Double = XLedAnimation.GAMMA_CORRECTION,
    val ledsPositions: List<FxLayoutCoord> = emptyList(),
    val isTransparent: Boolean = false,
    val isPrecompile: Boolean = false
)
