/*
 * Wraps a required list of layouts and can be serialized with Java serialization.
 */
package com.dorvonix.database.model.meta

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Scene(val layouts: List<SceneLayout>) : Serializable
