/*
 * Chooses a layout geometry and a layout type from a mapping object's shape and a mapping
 * strategy, or for 2D from a pixel-art flag. It holds no state, so its methods can be called in
 * any order.
 */
package com.dorvonix.mapping.layout

import com.dorvonix.mapping.models.MappingObjectShape
import com.dorvonix.mapping.models.MappingStrategy
import javax.inject.Inject

class LayoutGeometryUseCase @Inject constructor() {
    fun geometry(
        objectShape: MappingObjectShape,
        strategy: MappingStrategy,
    ): LayoutGeometry {
        // Pixel-art shapes give PIXEL_ART under any strategy. Generic and cone shapes give CONE
        // only with THREE_D_MULTI_VIEW, and UNDEFINED otherwise.
        return when (objectShape) {
            MappingObjectShape.GENERIC -> {
                when (strategy) {
                    MappingStrategy.THREE_D_MULTI_VIEW -> LayoutGeometry.CONE
                    else -> LayoutGeometry.UNDEFINED
                }
            }
            MappingObjectShape.PIXEL_ART -> LayoutGeometry.PIXEL_ART
            MappingObjectShape.CONE -> {
                when (strategy) {
                    MappingStrategy.THREE_D_MULTI_VIEW -> LayoutGeometry.CONE
                    else -> LayoutGeometry.UNDEFINED
                }
            }
        }
    }

    /**
     * Pixel art maps to PIXEL_ART, and every other 2D layout gets UNDEFINED.
     */
    fun geometry2d(isPixelArt: Boolean): LayoutGeometry =
        if (isPixelArt) {
            LayoutGeometry.PIXEL_ART
        } else {
            LayoutGeometry.UNDEFINED
        }

    /**
     * Both 2D strategies give TWO_D, while multi-view and floor give THREE_D. Legacy gives CUSTOM,
     * and no strategy gives the other LayoutType entries.
     */
    fun type(strategy: MappingStrategy): LayoutType =
        when (strategy) {
            MappingStrategy.TWO_D_SINGLE_VIEW -> LayoutType.TWO_D
            MappingStrategy.THREE_D_MULTI_VIEW -> LayoutType.THREE_D
            MappingStrategy.TWO_D_STITCHING -> LayoutType.TWO_D
            MappingStrategy.FLOOR -> LayoutType.THREE_D
            MappingStrategy.LEGACY -> LayoutType.CUSTOM
        }
}
