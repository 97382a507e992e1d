/*
 * Mutable record of one camera id with lens-type flags and optional field-of-view data.
 */
package com.dorvonix.mapping

data class CameraLens(
    var cameraId: String,
    var logical: Boolean,
    var isUltraWideSensor: Boolean = false,
    var isTeleSensor: Boolean = false,
    var is4k: Boolean = false,
    var sameLogical: Boolean = false,
    var fovData: FovData? = null
)
