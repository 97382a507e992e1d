package com.android.app.entity.wizard.buffer

/**
 * Plasma effect configuration.
 */
class PlasmaConfig internal constructor(
    var zoom: Double = 1.0,
    var angle: Double = 0.25,
    var speed: Double = 1.0
) : PatternConfig()
