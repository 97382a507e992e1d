/*
 * Pairs a scene layout with an optional bitmap that is not serialized, so a deserialized copy has
 * a null image.
 */
package com.dorvonix.manager.scene.model

import android.graphics.Bitmap
import com.android.app.entity.scene.SceneLayoutEntity
import java.io.Serializable

data class SceneLayoutModel (
    val sceneLayout: SceneLayoutEntity,
    @Transient val image: Bitmap? = null,
) : Serializable
