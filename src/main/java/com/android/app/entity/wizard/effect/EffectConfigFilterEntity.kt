/*
 * Layout bounds: a maximum coordinate count and a z range.
 */
package com.android.app.entity.wizard.effect

data class EffectConfigFilterEntity(
    val layoutMaxCoordsNumber: Int,
    val layoutZMin: Float,
    val layoutZMax: Float
)
