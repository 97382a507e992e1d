/*
 * Draws a grid of evenly spaced lines over the whole view, counting rows upward from the bottom
 * edge, and can cover a single-row grid with two black bands that leave one horizontal strip open.
 * The constructor reads counts, colours and mask settings from XML attributes. onMeasure turns the
 * offered size into line spacing and rebuilds the mask bands when the width changes. onSizeChanged
 * stores the height that onDraw uses to flip y. The update methods set spacing directly and only
 * redraw, so they depend on an earlier measure pass.
 */
package com.android.app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.android.app.UIConstants
import com.dorvonix.R

class GridImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private lateinit var gridPaint: Paint
    private lateinit var maskPaint: Paint
    /**
     * Added to x values and subtracted from flipped y values, and taken twice off each dimension
     * in the spacing math; at 0f nothing shifts.
     */
    private val extraPadding = 0f
    private var columnCount = UIConstants.getPreviewColumnCount()
    private var rowCount = UIConstants.getPreviewRowCount()

    /**
     * Pixel spacing between neighbouring vertical and horizontal lines, set in onMeasure or the
     * update methods.
     */
    private var columnWidth = 0f
    private var rowWidth = 0f
    /**
     * Stays 0 until the first layout, so drawing before then puts rows at negative y.
     */
    private var actualHeight = 0

    /**
     * Percentage of linearMaskWidth used as the height of the unpainted strip between the two mask
     * bands.
     */
    private var linearMaskHeightPercentage = 0
    private var linearMaskWidth = 0
    private lateinit var topRect: RectF
    private lateinit var bottomRect: RectF
    private var applyLinearMask = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.GridImageView).apply {
            try {
                columnCount =getInteger(
                    R.styleable.GridImageView_columnCount,
                    UIConstants.getPreviewColumnCount()
                )
                rowCount = getInteger(
                    R.styleable.GridImageView_rowCount,
                    UIConstants.getPreviewRowCount()
                )
                linearMaskHeightPercentage =
                    getInteger(R.styleable.GridImageView_linearMaskHeightPercentage, 20)
                linearMaskWidth = getDimensionPixelSize(
                    R.styleable.GridImageView_linearMaskWidth,
                    0
                )
                applyLinearMask = getBoolean(R.styleable.GridImageView_applyLinearMask, false)

                gridPaint = Paint().apply {
                    style = Paint.Style.STROKE
                    isAntiAlias = true
                    color = getColor(
                        R.styleable.GridImageView_lineColor,
                        ContextCompat.getColor(context, android.R.color.black)
                    )
                }
                maskPaint = Paint().apply {
                    style = Paint.Style.FILL
                    color = ContextCompat.getColor(context, android.R.color.black)
                }

                // For width 200 and 20 percent, maskHeight is 40 and verticalSpaceForMask is 60,
                // so topRect covers y 0..60 and bottomRect covers y 100..200, leaving the strip
                // from 60 to 100 open; the bottom band ends at a y equal to the width, not the
                // height.
                val maskHeight = (linearMaskHeightPercentage * linearMaskWidth) / 100f
                val verticalSpaceForMask = (linearMaskWidth/2f) - maskHeight
                topRect =
                    RectF(0f, 0f, linearMaskWidth.toFloat(), verticalSpaceForMask)
                bottomRect = RectF(
                    0f,
                    maskHeight + verticalSpaceForMask,
                    linearMaskWidth.toFloat(),
                    linearMaskWidth.toFloat()
                )

            } finally {
                recycle()
            }
        }
    }

    /**
     * Each horizontal line is drawn once per column, from that column's x to the right edge, so
     * the column 0 pass spans the full width and later passes overlap it; each vertical line
     * likewise runs from a row's y to the top. The inclusive ranges give rowCount + 1 horizontal
     * and columnCount + 1 vertical lines, outer border included.
     */
    private fun drawGridLines(canvas: Canvas) {
        for (row in 0..rowCount) {
            for (column in 0..columnCount) {
                val firstHorizontalPoint = reCalculateExactCoordinateWithPadding(
                    x = column * columnWidth,
                    value = true
                )
                // With actualHeight 300, rowCount 3 and rowWidth 100, rows 0..3 land at canvas y
                // 300, 200, 100 and 0.
                val endHorizontalPoint = reCalculateExactCoordinateWithPadding(
                    x = translateToCanvasY(y = rowWidth * row),
                    value = false
                )
                canvas.drawLine(
                    firstHorizontalPoint,
                    endHorizontalPoint,
                    columnCount * columnWidth,
                    reCalculateExactCoordinateWithPadding(
                        x = translateToCanvasY(y = row * rowWidth),
                        value = false
                    ),
                    gridPaint
                )
            }
        }

        for (column in 0..columnCount) {
            for (row in 0..rowCount) {
                canvas.drawLine(
                    reCalculateExactCoordinateWithPadding(
                        x = column * columnWidth,
                        value = true
                    ),
                    reCalculateExactCoordinateWithPadding(
                        x = translateToCanvasY(y = row * rowWidth),
                        value = false
                    ),
                    reCalculateExactCoordinateWithPadding(
                        x = column * columnWidth,
                        value = true
                    ),
                    reCalculateExactCoordinateWithPadding(
                        x = translateToCanvasY(y = rowCount * rowWidth),
                        value = false
                    ),
                    gridPaint
                )
            }
        }
    }

    private fun reCalculateExactCoordinateWithPadding(x: Float, value: Boolean): Float {
        if (value)
            return x + extraPadding

        return x - extraPadding
    }

    private fun translateToCanvasY(y: Float) = (actualHeight - y)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // logic to draw a view that will be a grid like this
        //          ---------
        //         |    |    |
        //         |    |    |
        //         | ----    |
        //         |    |    |
        //         |    |    |
        //          ---------
        // columns and rows are get it dynamically from ui, also the width was set by the layout
        // but the translated parameter from the lower left of the canvas

        drawGridLines(canvas)
        // The bands are drawn after the lines so they cover them, and only over a single-row grid.
        if (applyLinearMask && rowCount == 1) {
            canvas.drawRect(topRect, maskPaint)
            canvas.drawRect(bottomRect, maskPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Spec sizes are used whatever the measure mode, and setMeasuredDimension takes them
        // unchanged.
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Once measured, the mask width follows the view width instead of the XML value, and the
        // bands are rebuilt with the constructor's formula.
        if (linearMaskWidth != parentWidth) {
            linearMaskWidth = parentWidth
            val maskHeight = (linearMaskHeightPercentage * linearMaskWidth) / 100f
            val verticalSpaceForMask = (linearMaskWidth/2f) - maskHeight
            topRect =
                RectF(0f, 0f, linearMaskWidth.toFloat(), verticalSpaceForMask)
            bottomRect = RectF(
                0f,
                maskHeight + verticalSpaceForMask,
                linearMaskWidth.toFloat(),
                linearMaskWidth.toFloat()
            )
        }

        // Counts must be above 0; a count of 0 makes this float division infinite.
        columnWidth = (parentWidth - extraPadding * 2) / columnCount
        rowWidth = (parentHeight - extraPadding * 2) / rowCount
        setMeasuredDimension(parentWidth, parentHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        actualHeight = h
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setLinearMask(applyLinearMask: Boolean) {
        this.applyLinearMask = applyLinearMask
        invalidate()
    }

    /**
     * measuredWidth is 0 before the first measure pass; invalidate is enough because only the
     * spacing changes, not the view's size.
     */
    fun updateColumnCount(columnCount: Int) {
        columnWidth = (measuredWidth - extraPadding * 2) / columnCount
        this.columnCount = columnCount
        invalidate()
    }

    fun updateRowCount(rowCount: Int) {
        rowWidth = (measuredHeight - extraPadding * 2) / rowCount
        this.rowCount = rowCount
        invalidate()
    }
}
