/*
 * A frame layout that draws its children through a transform: a translation by mTranslateX/Y, then
 * a scale by mScaleFactor about mPivotX/Y. Callers change the transform through scale, translate
 * and restore, and each of these invalidates the view so dispatchDraw runs again. A rectangle
 * passed to drawRectangle is stroked on top after the transform is undone. Its coordinates are
 * therefore in the view's own untransformed space.
 */
package com.android.app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.dorvonix.R

class SDZoomableRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    val strokePaint: Paint = Paint()
    var mPivotX = 0f
    var mPivotY = 0f
    var mScaleFactor = 1f
    var mTranslateX = 0f
    var mTranslateY = 0f
    var translateXLimit = 0f
    var translateYLimit = 0f
    var initialScaleFactor = 1f
    var scaledRectangle: Rect? = null

    init {
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = ContextCompat.getColor(context, R.color.previewCirclesBorderColor)
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.translate(mTranslateX, mTranslateY)
        // The translate is applied first, so the scale acts in translated coordinates. For
        // example, with scale 2 about pivot (0,0) and translate (10,0), child point (5,0) scales
        // to (10,0) and is drawn at (20,0).
        canvas.scale(mScaleFactor, mScaleFactor, mPivotX, mPivotY)
        super.dispatchDraw(canvas)
        canvas.restore()

        scaledRectangle?.let {
            val paint = Paint()
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 3.5f
            paint.color = Color.MAGENTA

            canvas.drawRect(it, paint)
        }
    }

    fun drawRectangle(rect: Rect) {
        scaledRectangle = rect
        invalidate()
    }

    fun restore() {
        // Only the scale is reset. Translation and pivot keep their current values.
        mScaleFactor = 1f
        invalidate()
    }

    fun scale(scaleFactor: Float, pivotX: Float, pivotY: Float) {
        mScaleFactor = scaleFactor
        mPivotX = pivotX
        mPivotY = pivotY
        invalidate()
    }

    fun translate(translateX: Float, translateY: Float) {
        mTranslateX = translateX
        mTranslateY = translateY
        invalidate()
    }
}
