/*
 * Maps a device layout's coordinates onto a canvas sized from a view. The companion factories pick
 * that size from explicit dimensions, from a view's measured width and height, or from a square
 * built on the view's smaller side. The base class computes the buffer size and brush during
 * construction. refreshImageParams then scales each coordinate into that area and records their
 * bounding rectangle. Until it runs, canvasCoords and canvasBoundingBox keep their empty defaults.
 */
package com.android.app.ui.model.layout

import android.content.Context
import android.graphics.RectF
import android.view.View
import androidx.annotation.ColorInt
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import kotlin.math.max
import kotlin.math.min

open class DeviceLayoutModel private constructor(
    context: Context,
    deviceLayout: DeviceLayoutEntity,
    hasBoundingBox: Boolean = false,
    autoSize: Boolean = true,
    viewWidth: Int,
    viewHeight: Int = viewWidth,
    @ColorInt customStrokeColor: Int? = null,
) : LayoutModel(context, deviceLayout, hasBoundingBox, autoSize, viewWidth, viewHeight, customStrokeColor) {

    companion object {
        private const val TAG = "DeviceLayoutModel"

        fun fullSize(
            context: Context,
            deviceLayout: DeviceLayoutEntity,
            viewWidth: Int,
            viewHeight: Int,
            @ColorInt customStrokeColor: Int? = null,
            autoSize: Boolean = false,
        ): DeviceLayoutModel {
            return DeviceLayoutModel(
                context = context,
                deviceLayout = deviceLayout,
                autoSize = autoSize,
                viewWidth = viewWidth,
                viewHeight = viewHeight,
                customStrokeColor = customStrokeColor,
            )
        }

        fun squared(
            context: Context,
            detailModel: DeviceLayoutEntity,
            layoutView: View,
            showBoundingBox: Boolean = true,
        ): DeviceLayoutModel {
            // With a 300x500 measured view both sides become 300, because viewHeight defaults to
            // viewWidth.
            val size = min(layoutView.measuredWidth, layoutView.measuredHeight)
            return DeviceLayoutModel(context, detailModel, autoSize = true, hasBoundingBox = showBoundingBox, viewWidth = size)
        }

        fun fullSize(
            context: Context,
            deviceLayout: DeviceLayoutEntity,
            layoutView: View
        ): DeviceLayoutModel {
            return fullSize(
                context = context,
                deviceLayout = deviceLayout,
                viewWidth = layoutView.measuredWidth,
                viewHeight = layoutView.measuredHeight,
                autoSize = true
            )
        }
    }

    override fun refreshImageParams() {
        // The brush footprint plus its bounding-box padding is held back from the usable area, so
        // LEDs drawn at the edges stay inside it.
        val brushSize = brush.size + brush.boundingBoxPadding
        canvasCoords = deviceLayout.coordinates
            .orEmpty()
            .map { it.toScreenCoordinate() }
            .map {
                // If screen coordinates span 0..1, a width of 200 with a footprint of 20 maps x=0
                // to 10 and x=1 to 190.
                CoordinateEntity(
                    x = it.x * (layoutWidth - brushSize) + (brushSize / 2),
                    y = it.y * (layoutHeight - brushSize) + (brushSize / 2),
                    z = it.z,
                )
            }

        // Grows a rectangle from an extreme-valued seed so that it encloses each scaled point;
        // with no coordinates the seed is returned unchanged.
        canvasBoundingBox = canvasCoords
            .fold(
                RectF(
                    Float.MAX_VALUE, Float.MAX_VALUE,
                    Float.MIN_VALUE, Float.MIN_VALUE,
                ),
            ) { box, coord ->
                box.apply {
                    left = min(left, coord.x.toFloat())
                    top = min(top, coord.y.toFloat())
                    right = max(right, coord.x.toFloat())
                    bottom = max(bottom, coord.y.toFloat())
                }
            }
    }

    /**
     * These read the base class buffer size, which already exists when these initializers run.
     */
    override val layoutWidth = layoutBufferViewSize.width
    override val layoutHeight = layoutBufferViewSize.height
}
