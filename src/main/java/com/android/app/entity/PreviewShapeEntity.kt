/*
 * Chooses the preview shape, where a known effect shape overrides the layout source.
 */
package com.android.app.entity

import com.android.app.entity.effect.EffectShape

enum class PreviewShapeEntity {
    Linear,
    Square,
    Cylinder,
    Sphere;

    companion object {
        val THREED_PREVIEW_SHAPE = Cylinder

        /**
         * Example: ThreeD gives Cylinder; a null or other shape gives Linear only for source
         * "linear", otherwise Square.
         */
        fun from(layoutSource: String?, effectShape: EffectShape?): PreviewShapeEntity = when (effectShape) {
            EffectShape.Linear -> Linear
            EffectShape.ThreeD -> THREED_PREVIEW_SHAPE
            else -> if (layoutSource == "linear") Linear else Square
        }
    }
}
