/*
 * Mutable summary of camera flags and lens list, defaulting to false flags and no lenses.
 */
package com.dorvonix.mapping

data class CamerasConfiguration(
    var hasMultiLens: Boolean = false,
    var ultrawideSensor: Boolean = false,
    var teleSensor: Boolean = false,
    var cameraLensList: List<CameraLens> = emptyList()
)
