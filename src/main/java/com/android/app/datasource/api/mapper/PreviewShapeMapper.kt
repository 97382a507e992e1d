/*
 * Maps each preview shape to the layout source string used for it.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.PreviewShapeEntity
import javax.inject.Inject

class PreviewShapeMapper @Inject constructor() {

    fun toLayoutSource(shape: PreviewShapeEntity) =
        when (shape) {
            PreviewShapeEntity.Linear -> "linear"
            PreviewShapeEntity.Square -> "2d"
            PreviewShapeEntity.Cylinder -> "cylinder"
            PreviewShapeEntity.Sphere -> "3d"
        }

    companion object {
        const val TAG = "PreviewShapeMapper"
    }
}
