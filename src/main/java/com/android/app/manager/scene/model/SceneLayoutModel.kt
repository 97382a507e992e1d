/*
 * Holds a scene layout and an optional bitmap; Java serialization skips the transient bitmap, so
 * it comes back null.
 */
package com.android.app.manager.scene.model

import android.graphics.Bitmap
import com.android.app.entity.scene.SceneLayoutEntity
import java.io.Serializable

data class SceneLayoutModel(
    val sceneLayout: SceneLayoutEntity,
    @Transient val image: Bitmap? = null
) : Serializable
