/*
 * Holds a device's final 3D mapping outcome: status, normalized coordinates, aspect ratio and
 * mapping type.
 */
package com.android.app.ui.model.mapping

import org.json.JSONArray

data class Mapping3dFinalResult(
    val deviceId: String,
    val status: Int,
    val normalizedCoords: JSONArray,
    val aspectXY: Double,
    val mappingType: String
)
