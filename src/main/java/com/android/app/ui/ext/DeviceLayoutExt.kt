/*
 * Builds layout previews and LED byte buffers from a device layout. It produces a grid of
 * bounding-box pixels in one colour, and a byte array that repeats one colour's bytes once per
 * layout coordinate.
 */
package com.android.app.ui.ext

import android.content.Context
import android.graphics.Color

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.ui.model.gif.PreviewPixel
import com.dorvonix.R

/**
 * Both ranges are inclusive, so 3 columns by 2 rows gives 4 × 3 = 12 pixels. With no context, the
 * colour is dark grey.
 */
internal fun DeviceLayoutEntity.boundingBoxPreviewPixels(context: Context? = null): List<PreviewPixel> {
    val color = context?.getColor(R.color.layout_preview_bb) ?: Color.DKGRAY
    return mutableListOf<PreviewPixel>().apply {
        (0..columnCount).forEach { col ->
            (0..rowCount).forEach { row ->
                add(PreviewPixel(col, row, color))
            }
        }
    }
}

/**
 * A null bytesPerLed falls back to 3 bytes per LED.
 */
internal fun DeviceLayoutEntity.layoutByteArray(
    context: Context,
    colorRes: Int,
    bytesPerLed: Int?,
) = layoutByteArray(
    context.getColor(colorRes),
    bytesPerLed ?: 3
)

internal fun DeviceLayoutEntity.layoutByteArray(
    color: Int,
    bytesPerLed: Int,
) = color.colorToByteArray(bytesPerLed).run {
    // Repeats the colour's bytes once per coordinate, so 5 coordinates at 3 bytes each give 15
    // bytes. Null coordinates give an empty array.
    coordinates.orEmpty().map { this }
}.flatten().toByteArray()
