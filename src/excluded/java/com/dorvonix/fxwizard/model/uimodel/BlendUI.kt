/*
 * Holds one blend choice for UI lists. Data-class equality compares buffer by array identity, not
 * by content.
 */
package com.dorvonix.fxwizard.model.uimodel

import com.dorvonix.fxwizard.model.shader.obj.FxBlendType

import kotlin.ExperimentalUnsignedTypes
import kotlin.UByteArray

@ExperimentalUnsignedTypes
data class BlendUI
constructor(var id: String,
                    var buffer: UByteArray?,
                    var blendType: FxBlendType?,
                    var selected: Boolean = false)
