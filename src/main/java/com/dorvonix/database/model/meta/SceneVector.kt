package com.dorvonix.database.model.meta

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A scene layout's rotation or translation, as stored in the meta JSON.
 */
@JsonClass(generateAdapter = true)
data class SceneVector(
    @Json(name = "x") val x: Double,
    @Json(name = "y") val y: Double,
    @Json(name = "z") val z: Double,
) : Serializable
