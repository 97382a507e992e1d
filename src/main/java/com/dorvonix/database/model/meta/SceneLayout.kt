/*
 * Holds one object's layout, rotation and translation vectors, scale, color, icon, name and two
 * identifier fields, mapped to JSON keys through Moshi annotations.
 */
package com.dorvonix.database.model.meta

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SceneLayout(

    @Json(name = "objectId")
    val oldObjectId: String? = null,

    @Json(name = "object_id")
    val objectId: String? = null,

    var layout: EffectLayoutLocal,

    var rotation: SceneVector,

    var translate: SceneVector,

    var scale: Double,

    var name: String? = null,

    var color: String,

    var icon: String
) : Serializable {

    /**
     * Leaves out layout, icon and oldObjectId.
     */
    override fun toString() = """{ name: $name
objectId: $objectId
rotation: $rotation
translate: $translate
scale: $scale
color: $color }"""
}
