/*
 * Builds a layout model for a preview view: the layout takes the given view width and height,
 * drawing goes through a circle brush sized by the device's coordinate count, and
 * refreshImageParams turns those coordinates into canvasCoords by passing them through scale with
 * the fixed scaleFactor.
 */
package com.android.app.ui.model.layout

import android.annotation.SuppressLint
import android.content.Context
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.ext.scale
import com.android.app.ui.model.brush.Brush
import com.android.app.ui.model.brush.CircleBrush
import timber.log.Timber

class PreviewLayoutModel
    (
    context: Context,
    deviceLayout: DeviceLayoutEntity,
    val viewWidth: Int,
    val viewHeight: Int,
    val scaleFactor: Float
) : LayoutModel(context, deviceLayout, hasBoundingBox = false, autoSize = true, viewWidth = viewWidth, viewHeight = viewHeight) {

    // Null coordinates give the brush a count of zero instead of failing.
    override val brush: Brush =
        CircleBrush(
            context,
            deviceLayout.coordinates?.size ?: 0,
            deviceLayout.is3D()
        )

    override val layoutWidth = viewWidth

    override val layoutHeight = viewHeight

    init {
        Timber.tag(TAG).v("init: viewWidth=$viewWidth, viewHeight=$viewHeight")
    }

    @SuppressLint("BinaryOperationInTimber")
    override fun refreshImageParams() {
        Timber.tag(TAG).v("refreshImageParams: scaleFactor=$scaleFactor")
        // Null coordinates become an empty list, so canvasCoords is then empty.
        canvasCoords = (deviceLayout.coordinates ?: emptyList()).scale(scaleFactor.toDouble())
    }

    companion object {
        private const val TAG = "PreviewLayoutModel"
    }
}
