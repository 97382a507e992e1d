/*
 * Holds a scene's layouts for Moshi JSON and Java serialization.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SceneRemote(
    val layouts: List<SceneLayoutRemote>,
) : Serializable
