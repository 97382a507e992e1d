package com.android.app.entity.scene

import java.io.Serializable

/**
 * Rotation or translation of one object in a scene. The axes are mutable: SceneManager changes a
 * layout's vector in place.
 */
data class SceneVectorEntity(
    var x: Double,
    var y: Double,
    var z: Double
) : Serializable
