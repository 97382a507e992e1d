/*
 * A layout buffer view that turns touch-downs and drags into the indices of the LEDs under a
 * rectangular brush. Each touch is mapped from view coordinates into the coordinates of the
 * centred layout. Every canvasCoords entry strictly inside a box, sized by the selected brush type
 * and the model's brush, is then collected into tappedPositions, which replaces the previous list.
 * onLedTappedUpdated fires after each such event so a listener can read the new list.
 */
package com.android.app.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.android.app.ui.ext.toPx
import com.android.app.ui.model.brush.CircleBrush
import com.android.app.ui.model.brush.PixelBrush

@SuppressLint("ClickableViewAccessibility")
class TouchableLayoutBufferView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LayoutBufferView(context, attrs, defStyleAttr) {

    var selectedBrush: BrushType = BrushType.WIDE
    var onLedTappedUpdated: (() -> Unit)? = null
    var tappedPositions: List<Int> = emptyList()

    init {
        setOnTouchListener { _, event ->
            val x = getXInLimit(event.x)
            val y = getYInLimit(event.y)

            // Only down and move events update the selection. Up and cancel events are still
            // consumed by returning true, but they change nothing.
            if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN) {
                checkTap(x, y)
                // This fires even when the touch fell outside the layout and tappedPositions was
                // left unchanged.
                onLedTappedUpdated?.invoke()
            }
            true
        }
    }

    private fun checkTap(x: Float, y: Float) {
        // A negative value is the -1 that getCoordinate returns for a touch outside the layout,
        // and it keeps the old selection.
        if (x >= 0 && y >= 0) {
            val left = x - getBrushWidth() / 2
            val top = y - getBrushHeight() / 2
            val right = x + getBrushWidth() / 2
            val bottom = y + getBrushHeight() / 2
            val positions = mutableListOf<Int>()
            // The bounds are strict, so an LED exactly on the box edge is not picked. For example,
            // a PixelBrush of size 3 with WIDE gives a box 6 wide, so a touch at x=10 picks only
            // entities with x in (7, 13).
            layoutModel?.canvasCoords?.forEachIndexed { index, entity ->
                if (entity.x > left && entity.x < right &&
                    entity.y > top && entity.y < bottom) {
                    positions.add(index)
                }
            }
            tappedPositions = positions
        }
    }

    private fun getBrushHeight(): Double {
        layoutModel?.apply {
            when (val brush = this.brush) {
                is PixelBrush ->
                    return when (selectedBrush) {
                        // WIDE, BLINK and ERASER cover twice the brush size, and PENCIL covers the
                        // size itself.
                        BrushType.WIDE, BrushType.BLINK, BrushType.ERASER -> (brush.size * 2).toDouble()
                        BrushType.PENCIL -> brush.size.toDouble()
                    }
                is CircleBrush ->
                    return when (selectedBrush) {
                        BrushType.WIDE, BrushType.BLINK, BrushType.ERASER -> 3.0.toPx * brush.size
                        BrushType.PENCIL -> 1.5.toPx * brush.size
                    }
            }
        }
        // With no layout model, or a brush of another class, the size is 0. Left then equals
        // right, so no LED can match.
        return 0.0
    }

    private fun getBrushWidth(): Double {
        layoutModel?.apply {
            when (val brush = this.brush) {
                is PixelBrush ->
                    return when (selectedBrush) {
                        BrushType.WIDE, BrushType.BLINK, BrushType.ERASER -> (brush.size * 2).toDouble()
                        BrushType.PENCIL -> brush.size.toDouble()
                    }
                is CircleBrush ->
                    return when (selectedBrush) {
                        BrushType.WIDE, BrushType.BLINK, BrushType.ERASER -> 3.0.toPx * brush.size
                        BrushType.PENCIL -> 1.5.toPx * brush.size
                    }
            }
        }
        return 0.0
    }

    // The layout is centred in the view, so min and max are its edges in view coordinates and the
    // result is the offset from its left or top edge. For example, with view width 1000 and layout
    // 600, min is 200 and max is 800. A touch at 250 gives 50, and one at 100 gives -1.
    private fun getCoordinate(point: Float, size: Float, layoutSize: Float): Float {
        if (layoutSize > 0 && size > 0) {
            val min = (size / 2) - (layoutSize / 2)
            val max = (size / 2) + (layoutSize / 2)
            if (point > max || point < min) {
                return -1f
            } else {
                return point - min
            }
        }
        // -1 is also returned when either size is zero or less, which happens before layout or
        // without a model.
        return -1f
    }

    private fun getXInLimit(point: Float): Float {
        return getCoordinate(point, width.toFloat(), (layoutModel?.layoutWidth ?: 0).toFloat())
    }

    private fun getYInLimit(point: Float): Float {
        return getCoordinate(point, height.toFloat(), (layoutModel?.layoutHeight ?: 0).toFloat())
    }

    enum class BrushType {
        WIDE, BLINK, PENCIL, ERASER
    }
}
