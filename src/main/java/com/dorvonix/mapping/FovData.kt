/*
 * Holds mutable field-of-view angles, plus an optional sensor size and focal length.
 */
package com.dorvonix.mapping

import android.util.SizeF

data class FovData(
    var orizonalAngle: Float = 0f,
    var verticalAngle: Float = 0f,
    var sensorSize: SizeF? = null,
    var focalLength: Float? = null
)
