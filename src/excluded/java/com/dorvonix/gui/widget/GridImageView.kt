package com.dorvonix.gui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dorvonix.R
import com.dorvonix.core.Constants

/**
 * Draws a grid of columnCount by rowCount cells measured from the bottom-left corner. On a
 * single-row grid it can also mask the areas above and below a band.
 */
class GridImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var extraPadding = 0f // How much to compensate, left and right, for the line width

    private lateinit var gridPaint: Paint
    private lateinit var maskPaint: Paint
    private lateinit var topRect: RectF
    private lateinit var bottomRect: RectF

    private var columnCount: Int = Constants.Effects.getPreviewColumnCount()
    private var rowCount: Int = Constants.Effects.getPreviewRowCount()
    private var linearMaskHeightPercentage: Int = 0
    private var linearMaskWidth: Int = 0
    private var columnWidth: Float = 0.toFloat()
    private var rowWidth: Float = 0.toFloat()
    private var actualHeight: Int = 0
    private var applyLinearMask: Boolean = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.GridImageView).run {
            try {
                columnCount = getInteger(R.styleable.GridImageView_columnCount, Constants.Effects.getPreviewColumnCount())
                rowCount = getInteger(R.styleable.GridImageView_rowCount, Constants.Effects.getPreviewRowCount())
                linearMaskHeightPercentage = getInteger(R.styleable.GridImageView_linearMaskHeightPercentage, 20)
                linearMaskWidth = getDimensionPixelSize(R.styleable.GridImageView_linearMaskWidth, 0)
                applyLinearMask = getBoolean(R.styleable.GridImageView_applyLinearMask, false)

                gridPaint = Paint().apply {
                    style = Paint.Style.STROKE
                    isAntiAlias = true
                    color = getColor(R.styleable.GridImageView_gridColor, ContextCompat.getColor(context, android.R.color.black))
                }

                maskPaint = Paint().apply {
                    style = Paint.Style.FILL
                    color = ContextCompat.getColor(context, android.R.color.black)
                }

                // Initial mask rectangles from the configured mask width
                val maskHeight = linearMaskWidth * linearMaskHeightPercentage / 100f
                // This is the bottom edge of the top mask. The band left uncovered runs from here
                // down to half of linearMaskWidth.
                val topRectBottom = (linearMaskWidth / 2f) - maskHeight
                topRect = RectF(0f, 0f, linearMaskWidth.toFloat(), topRectBottom)
                bottomRect = RectF(0f, topRectBottom + maskHeight, linearMaskWidth.toFloat(), linearMaskWidth.toFloat())
            } finally {
                // Recycle runs in finally, so the TypedArray is released even if reading an
                // attribute throws.
                recycle()
            }
        }
    }

    /**
     * Indices run from 0 to count inclusive, so count cells need count + 1 lines in each
     * direction.
     */
    private fun drawGridLines(canvas: Canvas) {
        // Horizontal lines
        (0..rowCount).forEach { row ->
            (0..columnCount).forEach { column ->
                canvas.drawLine(
                    reCalculateExactCoordinateWithPadding((columnWidth * column), true),
                    reCalculateExactCoordinateWithPadding(translateToCanvasY(rowWidth * row), false),
                    columnWidth * columnCount,
                    reCalculateExactCoordinateWithPadding(translateToCanvasY(row * rowWidth), false),
                    gridPaint
                )
            }
        }

        // Vertical lines
        (0..columnCount).forEach { column ->
            (0..rowCount).forEach { row ->
                canvas.drawLine(
                    reCalculateExactCoordinateWithPadding(column * columnWidth, true),
                    reCalculateExactCoordinateWithPadding(translateToCanvasY(row * rowWidth), false),
                    reCalculateExactCoordinateWithPadding(column * columnWidth, true),
                    reCalculateExactCoordinateWithPadding(translateToCanvasY(rowCount * rowWidth), false),
                    gridPaint
                )
            }
        }
    }

    /**
     * X coordinates move right and Y coordinates move up by extraPadding, which keeps lines inside
     * the inset that onMeasure takes off the cell sizes.
     */
    private fun reCalculateExactCoordinateWithPadding(y: Float, isX: Boolean): Float {
        return when (isX) {
            true -> y + extraPadding
            else -> y - extraPadding
        }
    }

    //As GridImageView coordinate canvas system has its Y coordinate starting from up instead of from down, we need to
    //make up a translation for everything rendered on its grid that wants to use bottom-left origin coordinates
    private fun translateToCanvasY(y: Float): Float {
        // With actualHeight 400, y 0 maps to 400 (the bottom edge) and y 400 maps to 0 (the top).
        return actualHeight - y
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            drawGridLines(it)

            // Apply linear mask
            if (applyLinearMask && rowCount == 1) {
                it.drawRect(topRect, maskPaint)
                it.drawRect(bottomRect, maskPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        // Only modify the masks if the view width has changed
        if (linearMaskWidth != width) {
            // Apply transform to mask according to the view size
            linearMaskWidth = width
            // Example: width 1000 at 20% gives maskHeight 200. topRect then covers y 0..300 and
            // bottomRect covers y 500..1000.
            val maskHeight = linearMaskWidth * linearMaskHeightPercentage / 100f
            val topRectBottom = (linearMaskWidth / 2f) - maskHeight
            topRect = RectF(0f, 0f, linearMaskWidth.toFloat(), topRectBottom)
            bottomRect = RectF(0f, topRectBottom + maskHeight, linearMaskWidth.toFloat(), linearMaskWidth.toFloat())
        }

        // Example: width 300, 3 columns and no padding give 100 per column. A count of 0 gives an
        // infinite float instead of throwing.
        columnWidth = (width - 2 * extraPadding) / columnCount
        rowWidth = (height - 2 * extraPadding) / rowCount
        setMeasuredDimension(width, height)
    }

    // we must set the actual height of the view,
    // this will always describe the maximum reachable Y point in the view coordinates
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // This is stored before super, and drawGridLines depends on it. It stays 0 until the first
        // size change.
        actualHeight = h
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Enables or disables the mask drawn over a single-row grid.
     */
    fun setLinearMask(applyLinearMask: Boolean) {
        this.applyLinearMask = applyLinearMask
        invalidate()
    }

    /**
     * columnWidth is recomputed only in onMeasure, so a new layout pass is requested.
     */
    fun updateColumnCount(count: Int) {
        columnCount = count
        requestLayout()
        invalidate()
    }

    /**
     * rowWidth is recomputed only in onMeasure, so a new layout pass is requested.
     */
    fun updateRowCount(count: Int) {
        rowCount = count
        requestLayout()
        invalidate()
    }
}
