/*
 * Limits a layout by maximum coordinate count and a z range.
 */
package com.dorvonix.fxwizard.model.buffer

import java.io.Serializable

data class FxConfigFilter(
    val layoutMaxCoordsNumber: Int,
    val layoutZMin: Float,
    val layoutZMax: Float
) : Serializable
