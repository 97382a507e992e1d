/*
 * Sets the pattern size; the shown subclasses always keep the 128 by 128 default.
 */
package com.dorvonix.fxwizard.model.buffer

open class PatternConfig(
    val width: Float = 128.0f,
    val height: Float = 128.0f,
)
