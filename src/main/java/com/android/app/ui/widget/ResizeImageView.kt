package com.android.app.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ResizeImageView : AppCompatImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bind(bitmap: Bitmap, newWidth: Int?, newHeight: Int?) {
        setImageBitmap(bitmap, newWidth, newHeight)
    }

    /**
     * Scales only when both sizes are given; otherwise it uses the measured size, or sets the bitmap
     * unscaled while that size is still 0, because createScaledBitmap rejects a zero width or
     * height. Filtering is off, which keeps pixel edges sharp.
     */
    fun setImageBitmap(bitmap: Bitmap, newWidth: Int?, newHeight: Int?) {
        var bmp: Bitmap? = null
        if(newWidth != null && newHeight != null) {
            bmp = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)
        } else if (measuredWidth > 0 && measuredHeight > 0) {
            bmp = Bitmap.createScaledBitmap(bitmap, measuredWidth, measuredHeight, false)
        } else {
            bmp = bitmap
        }
        setImageBitmap(bmp)
    }

    fun bind(drawable: Drawable?) {
        setImageDrawable(drawable)
    }
}
