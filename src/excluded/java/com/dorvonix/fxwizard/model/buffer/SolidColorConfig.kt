/*
 * Holds one mutable unsigned-byte color, empty until it is set.
 */
package com.dorvonix.fxwizard.model.buffer

import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class SolidColorConfig(
    var color: UByteArray = ubyteArrayOf()
) : PatternConfig()
