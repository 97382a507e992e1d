/*
 * Creates the UI stripe previews of UiStripeRender with ARGB_8888 bitmaps, so the drawn image
 * keeps an alpha channel. Each constructor only forwards to a superclass constructor and adds the
 * bitmap config. The first two replace a null layout type or source with "2d". The others take a
 * layout type that can't be null, and the last one sizes the preview from an explicit width and
 * height.
 */
package com.dorvonix.core.render

import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView

class TransparentUiStripeRender : UiStripeRender {

    constructor(
        activity: Activity?,
        imageView: ImageView?,
        zoom: Float,
        ratio: Float,
        mLedsPosition: Array<DoubleArray>?,
        customPadding: Int,
        layoutType: String?
    ) : super(
        Bitmap.Config.ARGB_8888,
        activity,
        imageView,
        zoom,
        ratio,
        mLedsPosition,
        customPadding,
        layoutType ?: "2d"
    )

    /**
     * A null layoutSource becomes "2d"; useImageWidth is passed through unchanged.
     */
    constructor(
        activity: Activity?,
        imageView: ImageView?,
        zoom: Float,
        ratio: Float,
        mLedsPosition: Array<DoubleArray>?,
        layoutSource: String?,
        useImageWidth: Boolean
    ) : super(
        Bitmap.Config.ARGB_8888,
        activity,
        imageView,
        zoom,
        ratio,
        mLedsPosition,
        layoutSource ?: "2d",
        useImageWidth
    )

    /**
     * The last argument is always false for callers of this constructor, and isLandscape goes to
     * the superclass as given.
     */
    constructor(
        activity: Activity?,
        imageView: ImageView?,
        zoom: Float,
        ratio: Float,
        mLedsPosition: Array<DoubleArray>?,
        customPadding: Int,
        isLandscape: Boolean,
        layoutType: String
    ) : super(
        Bitmap.Config.ARGB_8888,
        activity,
        imageView,
        zoom,
        ratio,
        mLedsPosition,
        customPadding,
        isLandscape,
        layoutType,
        false
    )

    // In landscape the original width and height are swapped
    constructor(
        activity: Activity?,
        imageView: ImageView?,
        width: Int,
        height: Int,
        mLedsPosition: Array<DoubleArray>?,
        customPadding: Int,
        isLandscape: Boolean,
        layoutType: String,
        originalWidth: Int,
        originalHeight: Int
    ) : super(
        Bitmap.Config.ARGB_8888,
        activity,
        imageView,
        width,
        height,
        mLedsPosition,
        layoutType,
        if (isLandscape) originalHeight else originalWidth,
        if (isLandscape) originalWidth else originalHeight
    )
}
