/*
 * Base for layout models. At construction it fits the device layout's aspect ratio into the view,
 * applies a bounding-box margin, and picks a pixel or circle brush for the result. Subclasses fill
 * canvasCoords and canvasBoundingBox in refreshImageParams and supply layoutWidth and
 * layoutHeight.
 */
package com.android.app.ui.model.layout

import android.content.Context
import android.graphics.RectF
import android.util.Size
import androidx.annotation.ColorInt
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.ui.model.brush.Brush
import com.android.app.ui.model.brush.CircleBrush
import com.android.app.ui.model.brush.PixelBrush
import com.dorvonix.entity.R

abstract class LayoutModel(
    val context: Context,
    val deviceLayout: DeviceLayoutEntity,
    val hasBoundingBox: Boolean,
    val autoSize: Boolean,
    viewWidth: Int,
    viewHeight: Int,
    @ColorInt customStrokeColor: Int? = null,
) {
    val isMapped = deviceLayout.isMapped()

    private val boundingBoxAspect = viewWidth.toFloat() / viewHeight
    private val boundingBoxCoordinatesAspect = deviceLayout.aspectXY
    /**
     * When the coordinates are narrower than the view, height limits the size: a 400x200 view
     * (aspect 2) with layout aspect 1 gives a 200x200 buffer before margins.
     */
    private val isFullHeight = boundingBoxCoordinatesAspect < boundingBoxAspect

    /**
     * Pixel-art layouts get a negative margin, so the buffer grows by twice the corner size
     * instead of shrinking.
     */
    private val boundingBoxMargin = if(hasBoundingBox)
        if(!deviceLayout.isPixelArt())
            context.resources.getDimensionPixelSize(R.dimen.layout_bounding_box_not_square_margin) * 2
        else
            context.resources.getDimensionPixelSize(R.dimen.gif_import_box_corners) * -2
    else 0

    val layoutBufferViewSize = if (isFullHeight) {
        Size(
            (viewHeight * boundingBoxCoordinatesAspect).toInt() - boundingBoxMargin,
            viewHeight - boundingBoxMargin
        )
    } else {
        Size(
            viewWidth - boundingBoxMargin,
            (viewWidth / boundingBoxCoordinatesAspect).toInt() - boundingBoxMargin
        )
    }

    /**
     * This is declared after layoutBufferViewSize because the pixel brush takes that size.
     */
    open val brush: Brush = if (deviceLayout.isPixelArt()) {
        PixelBrush(
            context = context,
            layoutCols = deviceLayout.columnCount,
            layoutRows = deviceLayout.rowCount,
            customStrokeColor = customStrokeColor,
            viewSize = layoutBufferViewSize,
        )
    } else {
        CircleBrush(
            context = context,
            coordSize = deviceLayout.coordinates?.size ?: 0,
            is3D = deviceLayout.is3D()
        )
    }

    var canvasCoords = listOf<CoordinateEntity>()
    var canvasBoundingBox = RectF()

    abstract fun refreshImageParams()

    abstract val layoutWidth: Int
    abstract val layoutHeight: Int
}
