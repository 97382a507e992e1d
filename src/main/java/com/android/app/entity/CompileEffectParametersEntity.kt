/*
 * Carries the inputs for compiling a script effect; every field but the script has a default, such
 * as gamma 2.5 and no settings.
 */
package com.android.app.entity

/**
 * Being a data class, equals, hashCode and copy cover all six constructor fields.
 */
data class CompileEffectParametersEntity(
    val scriptEffect: String,
    val settings: Map<String, Any>? = null,
    val gammaCorrection: Double = 2.5,
    val ledsPositions: List<CoordinateEntity> = listOf(),
    val isTransparent: Boolean = false,
    val isPrecompile: Boolean = false
)
