package com.dorvonix.gui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ResizeImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun bind(drawable: Drawable?) {
        setImageDrawable(drawable)
    }

    fun bind(bitmap: Bitmap, newWidth: Int? = null, newHeight: Int? = null) {
        setImageBitmap(bitmap, newWidth, newHeight)
    }

    /**
     * A size is used only if both values are given; otherwise the bitmap is scaled to the measured
     * size, or set unscaled while that size is not yet known. That size is 0 before the first
     * measure, and createScaledBitmap rejects sizes of 0 or less.
     */
    fun setImageBitmap(bitmap: Bitmap, newWidth: Int? = null, newHeight: Int? = null) {
        setImageBitmap(if (newWidth != null && newHeight != null)
                           Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)
                       else if (measuredWidth > 0 && measuredHeight > 0)
                           Bitmap.createScaledBitmap(bitmap, measuredWidth, measuredHeight, false)
                       else
                           bitmap)
    }
}
