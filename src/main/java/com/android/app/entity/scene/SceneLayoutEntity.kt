/*
 * Mutable, serializable placement of one effect layout in a scene: rotation, translation, scale,
 * optional name, color and icon.
 */
package com.android.app.entity.scene

import com.android.app.entity.wizard.effect.EffectLayoutEntity
import java.io.Serializable

data class SceneLayoutEntity(
    var objectId: String,
    var layout: EffectLayoutEntity,
    var rotation: SceneVectorEntity,
    var translate: SceneVectorEntity,
    var scale: Double,
    var name: String? = null,
    var color: String,
    var icon: String
) : Serializable {
    /**
     * Debug text that leaves out layout and icon; a null name prints as "null".
     */
    override fun toString(): String =
        """{ name: $name
objectId: $objectId
rotation: $rotation
translate: $translate
scale: $scale
color: $color }"""
}
