/*
 * Holds one mutable unsigned-byte color, empty by default, like SolidColorConfig.
 */
package com.dorvonix.fxwizard.model.buffer

import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class SolidConfig(
    var color: UByteArray = ubyteArrayOf()
) : PatternConfig()
