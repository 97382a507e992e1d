package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Rotation or translation of one object in a scene. Moshi takes SceneVectorRemoteJsonAdapter
 * beside it; all three axes are required.
 */
@JsonClass(generateAdapter = true)
data class SceneVectorRemote(
    var x: Double,
    var y: Double,
    var z: Double
) : Serializable
