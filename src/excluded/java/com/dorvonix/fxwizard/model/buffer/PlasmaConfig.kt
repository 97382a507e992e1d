/*
 * Mutable plasma zoom, angle and speed, with the inherited default size.
 */
package com.dorvonix.fxwizard.model.buffer

class PlasmaConfig(
    var zoom: Double = 1.0,
    var angle: Double = 0.25,
    var speed: Double = 1.0
) : PatternConfig()
