/*
 * A RelativeLayout that draws its children with a translation and then a pivoted scale, both kept
 * in fields. It can also outline a rectangle on top without that transform. translate and scale
 * store their values and invalidate, and restore resets only the scale, leaving translation and
 * pivot in place.
 */
package com.dorvonix.sceneeditor.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.dorvonix.R

class SDZoomableRelativeLayout : RelativeLayout {
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super (context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    var mScaleFactor = 1.0f
    var initialScaleFactor = 1.0f
    var mPivotX = 0.0f
    var mPivotY = 0.0f
    var mTranslateX = 0.0f
    var mTranslateY = 0.0f
    var translateXLimit = 0.0f
    var translateYLimit = 0.0f
    var scaledRectangle: Rect? = null
    lateinit var strokePaint: Paint

    /**
     * The translation is applied before the scale, so it stays in screen pixels and is not
     * multiplied by the scale. Example: with translate 50, scale 2 and pivot 0, a child point at
     * x=10 lands at 50 + 2*10 = 70.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        // First translate.
        canvas.translate(mTranslateX, mTranslateY)
        // Then scale.
        canvas.scale(mScaleFactor, mScaleFactor, mPivotX, mPivotY)
        super.dispatchDraw(canvas)
        canvas.restore()

        // Drawn after restore, so the rectangle's coordinates are in the layout's unscaled space.
        // It uses a fixed magenta paint built on every draw, not strokePaint.
        scaledRectangle?.let {
            val pink = Paint()
            pink.style =  Paint.Style.STROKE
            pink.strokeWidth = 3.5f
            pink.setColor(0xffFF00FF.toInt())

            canvas.drawRect(it, pink)
        }
    }

    fun translate(translateX: Float, translateY: Float) {
        mTranslateX = translateX
        mTranslateY = translateY
        invalidate()
    }

    fun scale(scaleFactor: Float, pivotX: Float, pivotY: Float) {
        mScaleFactor = scaleFactor
        mPivotX = pivotX
        mPivotY = pivotY
        invalidate()
    }

    /**
     * Only the scale returns to 1; translation and pivot keep their last values.
     */
    fun restore() {
        mScaleFactor = 1f
        invalidate()
    }

    fun init(context: Context, attrs: AttributeSet?) {
        strokePaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = ContextCompat.getColor(context, R.color.previewCirclesBorderColor)
    }

    fun drawRectangle(rect: Rect) {
        scaledRectangle = rect
        invalidate()
    }
}
