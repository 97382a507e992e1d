/*
 * Serializable data class for one scene object's placement, decoded by a Moshi-generated adapter;
 * the "objectId" and "object_id" keys land in separate properties, oldObjectId and objectId.
 */
package com.android.app.datasource.api.remote.twobject

import com.android.app.datasource.file.local.customeffect.EffectLayoutLocal
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SceneLayoutRemote(
    @Json(name = "objectId")
    val oldObjectId: String? = null,
    @Json(name = "object_id")
    val objectId: String? = null,
    var layout: EffectLayoutLocal,
    var rotation: SceneVectorRemote,
    var translate: SceneVectorRemote,
    var scale: Double,
    var name: String? = null,
    var color: String,
    var icon: String
) : Serializable
