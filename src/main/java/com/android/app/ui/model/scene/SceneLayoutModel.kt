/*
 * Holds a scene object's layout, transform and display data; it is Serializable, but image is
 * Transient, so the bitmap is skipped and comes back null after deserialization.
 */
package com.android.app.ui.model.scene

import android.graphics.Bitmap
import com.android.app.entity.scene.SceneVectorEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import java.io.Serializable

data class SceneLayoutModel(
    var objectId: String,
    var layout: EffectLayoutEntity,
    var rotation: SceneVectorEntity,
    var translate: SceneVectorEntity,
    var scale: Double,
    var name: String? = null,
    var color: String,
    var icon: String,
    @Transient var image: Bitmap? = null
) : Serializable {

    /**
     * Leaves out layout, icon and image.
     */
    override fun toString(): String {
        return "{ name: $name\nobjectId: $objectId\nrotation: $rotation\ntranslate: $translate\nscale: $scale\ncolor: $color }"
    }

}
