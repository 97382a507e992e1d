/*
 * Hosts a container of FxLayoutView items and turns touch input into callbacks on a
 * GestureListener, or into pans of the container. Pan, pinch, rotation and tap detectors all get
 * the container's touch events. Pans go to the container right away, and each pan is clamped to
 * limits scaled by the zoom when the translate detector reports it finished. Scale, rotation, drag
 * and selection are only forwarded to the listener, tagged with the object id from
 * editLayoutInterface. centerElements fits all items into the visible area by computing a zoom,
 * shifting every item and then zooming the container.
 */
package com.dorvonix.sceneeditor.ui.widget

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorvonix.databinding.ViewEditLayoutBinding
import com.dorvonix.fxwizard.utils.RotationGestureDetector
import com.dorvonix.sceneeditor.utils.TranslateGestureDetector
import com.dorvonix.sceneeditor.utils.getCenterX
import com.dorvonix.sceneeditor.utils.getCenterY
import com.dorvonix.sceneeditor.utils.getScaledRect

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Touch handling is installed only when gestureListener is assigned. Until then the container gets
 * no touch listener.
 */
class FxEditLayoutsView : ConstraintLayout, TranslateGestureDetector.TranslateGestureListener {

    companion object {
        /**
         * Upper and lower bounds for the zoom that getZoom returns.
         */
        const val MAX_ZOOM = 4.0
        const val MARGIN_MIN = 300f
        const val MIN_ZOOM = 1.0
    }

    /**
     * Committed pan offset of the container. It is updated only in updateTranslateResults, so a
     * pan in progress is always measured from the last committed value.
     */
    var translatedX: Float = 0f
    var translatedY: Float = 0f

    /**
     * Unscaled pan limits in pixels. updateTranslateResults multiplies them by the container's
     * scale factor. updateScrollContainerMargins must be called again after changing them.
     */
    var translateXLimit: Float = 1000f
    var translateYLimit: Float = 1000f
    /**
     * Set while a rotate or pinch gesture runs. Either flag disables panning through
     * isTranslateEnabled.
     */
    var isRotateInProgress: Boolean = false
    var isScaleInProgress: Boolean = false
    lateinit var binding: ViewEditLayoutBinding
    /**
     * When true, a hit in getView notifies the listener that the item is selected. When false,
     * getView returns only an item that is already selected.
     */
    var autoSelectEnabled: Boolean = true
    /**
     * Each assignment builds new detectors and replaces the container's touch listener, so the
     * newest listener drives all gestures.
     */
    var gestureListener: GestureListener? = null
        set(value) {
            field = value
            setupGestureDetector()
        }
    /**
     * Supplies the object id attached to scale, rotate and drag callbacks. When it is null, an
     * empty string is sent.
     */
    var editLayoutInterface: EditLayoutInterface? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Inflates the layout with attachToParent true, so its views become children of this view.
     * binding must exist before any other member is used, which is why every constructor calls
     * this first.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ViewEditLayoutBinding.inflate(inflater, this, true)

        updateScrollContainerMargins()
    }

    /**
     * Hit-tests the tap against each child's hit rect in container coordinates, with no scale or
     * pan applied. The first FxLayoutView that contains the point is reported as selected. If none
     * contains it, the listener gets onItemUnselect.
     */
    private fun checkAndPerformClientClick(x: Float, y: Float) {
        val count = binding.layoutsContainer.childCount
        var isClientClicked = false
        if (count > 0) {
            for (index in 0 until count) {
                val view = binding.layoutsContainer.getChildAt(index)
                val rect = Rect()
                view.getHitRect(rect)
                if (rect.contains(x.toInt(), y.toInt()) && view is FxLayoutView) {
                    isClientClicked = true
                    selectItem(view)
                    break
                }
            }
        }

        if (!isClientClicked) {
            gestureListener?.onItemUnselect()
        }
    }

    fun addItem(item: View) {
        binding.layoutsContainer.addView(item)
    }

    /**
     * Moves the item through a zero-duration property animation. Unless ignoreBounds is set, the
     * move is dropped when the pan plus the new position goes past the container's width or
     * height. For an FxLayoutView it is also dropped when the position plus the item's
     * layoutContainer size is at or below zero.
     */
    fun moveItem(item: View, newX: Float, newY: Float, ignoreBounds: Boolean = false) {
        if (!ignoreBounds) {
            if ((translatedX + newX) > binding.layoutsContainer.width) return
            if ((translatedY + newY) > binding.layoutsContainer.height) return
            if (item is FxLayoutView) {
                val newImageBottomPosition = translatedY + newY + item.binding.layoutContainer.height
                val newImageTopPosition = translatedX + newX + item.binding.layoutContainer.width
                if (newImageBottomPosition <= 0) return
                if (newImageTopPosition <= 0) return
            }
        }
        item.animate().x(newX).y(newY).setDuration(0).start()
    }

    override
    /**
     * Adds the new pan delta to the committed offset and applies the absolute result. The limits
     * are not checked here; updateTranslateResults clamps the offset afterwards.
     */
    fun performContainerTranslate(mTranslateX: Float, mTranslateY: Float) {
        val newTranslatedX = translatedX + mTranslateX
        val newTranslatedY = translatedY + mTranslateY

        binding.layoutsContainer.translate(newTranslatedX, newTranslatedY)
    }

    override
    /**
     * Clamps each axis to its limit times the scale factor, keeping the sign, and then commits the
     * container's offset. For example, with a limit of 1000 and a scale of 2 the bound is 2000, so
     * a pan of -2500 becomes -2000. A pan of 1500 is kept.
     */
    fun updateTranslateResults() {
        val mTranslateX = binding.layoutsContainer.mTranslateX
        val mTranslateY = binding.layoutsContainer.mTranslateY

        // These locals shadow the fields and hold the limits scaled by the current zoom.
        val translateXLimit =
            translateXLimit * binding.layoutsContainer.mScaleFactor
        val translateYLimit =
            translateYLimit * binding.layoutsContainer.mScaleFactor

        if (abs(mTranslateX) < translateXLimit && abs(mTranslateY) < translateYLimit) {
            translatedX = mTranslateX
            translatedY = mTranslateY
        } else if (abs(mTranslateX) >= translateXLimit && abs(mTranslateY) < translateYLimit) {
            val newX = if (mTranslateX < 0) -translateXLimit else translateXLimit
            binding.layoutsContainer.translate(newX, mTranslateY)
        } else if (abs(mTranslateY) >= translateYLimit && abs(mTranslateX) < translateXLimit) {
            val newY = if (mTranslateY < 0) -translateYLimit else translateYLimit
            binding.layoutsContainer.translate(mTranslateX, newY)
        } else {
            val newX = if (mTranslateX < 0) -translateXLimit else translateXLimit
            val newY = if (mTranslateY < 0) -translateYLimit else translateYLimit
            binding.layoutsContainer.translate(newX, newY)
        }
        // Read back from the container so that the committed value matches whichever branch
        // applied.
        translatedX = binding.layoutsContainer.mTranslateX
        translatedY = binding.layoutsContainer.mTranslateY
    }

    /**
     * Scales the container about its own centre. centerElements uses this after shifting the
     * items.
     */
    fun performZoom(value: Float) {
        binding.layoutsContainer.scale(
            value,
            binding.layoutsContainer.getCenterX(),
            binding.layoutsContainer.getCenterY()
        )
    }

    /**
     * Called by the translate detector. It only reports the new position to the listener and does
     * not move the view itself.
     */
    override fun moveItem(item: View, newX: Float, newY: Float) {
        if (item is FxLayoutView) {
            val objectId = item.objectId
            gestureListener?.onMove(objectId, newX, newY)
        }
    }

    fun resizeItem(item: FxLayoutView?, scale: Float) {
        item?.resize(scale)
    }

    /**
     * startRotation is stored before rotating because getZoom reads it later to rotate the item's
     * bounding box.
     */
    fun rotateItem(item: FxLayoutView?, angle: Float) {
        item?.startRotation = angle
        item?.rotate(angle)
    }

    /**
     * Each item is treated as a square with side actualSize times startResize, centred at its
     * position plus half of actualSize. Rotated items use the box of their rotated corners. The
     * zoom is actualSize divided by the longer side of the union box, limited to
     * MIN_ZOOM..MAX_ZOOM. For example, with actualSize 1000 a 400 by 250 box gives 2.5, and a
     * 1200-wide box gives 0.83, which becomes 1.0.
     */
    private fun getZoom(actualSize: Int, layoutInitialSize: Size): Double {
        var minX = Integer.MAX_VALUE
        var minY = Integer.MAX_VALUE
        var maxX = Integer.MIN_VALUE
        var maxY = Integer.MIN_VALUE

        val container = binding.layoutsContainer
        val countChildren = container.childCount
        if (countChildren > 0) {
            for (i in 0 until countChildren) {
                val fxLayoutView = container.getChildAt(i)
                if (fxLayoutView is FxLayoutView) {
                    var startX = fxLayoutView.x
                    var startY = fxLayoutView.y
                    val layoutWidth = actualSize.toFloat()
                    startX += (layoutWidth / 2).toFloat()
                    startY += (layoutWidth / 2).toFloat()
                    val asW = (layoutWidth * fxLayoutView.startResize)
                    val asH = (layoutWidth * fxLayoutView.startResize)
                    var leftTopX = startX - asW / 2
                    var leftTopY = startY - asH / 2

                    var rightBottomX = startX + (asW / 2)
                    var rightBottomY = startY + (asH / 2)

                    // All four corners are rotated, and the box is rebuilt from their min and
                    // max.
                    if (fxLayoutView.startRotation != 0f) {
                        // Rotating only two opposite corners would miss the extremes, so all four
                        // corners are listed.
                        val points = listOf(
                            PointF(leftTopX, leftTopY),
                            PointF(rightBottomX, rightBottomY),
                            PointF(rightBottomX, leftTopY),
                            PointF(leftTopX, rightBottomY)
                        )
                        val rotatedPoints =
                            rotate(
                                points,
                                fxLayoutView.startRotation,
                                startX,
                                startY
                            )
                        leftTopX = minOf(
                            minOf(rotatedPoints[0].x, rotatedPoints[1].x),
                            minOf(rotatedPoints[2].x, rotatedPoints[3].x)
                        )
                        leftTopY = minOf(
                            minOf(rotatedPoints[0].y, rotatedPoints[1].y),
                            minOf(rotatedPoints[2].y, rotatedPoints[3].y)
                        )
                        rightBottomX = maxOf(
                            maxOf(rotatedPoints[0].x, rotatedPoints[1].x),
                            maxOf(rotatedPoints[2].x, rotatedPoints[3].x)
                        )
                        rightBottomY = maxOf(
                            maxOf(rotatedPoints[0].y, rotatedPoints[1].y),
                            maxOf(rotatedPoints[2].y, rotatedPoints[3].y)
                        )
                    }

                    // Float bounds are rounded into the Int accumulators, so the union box is in
                    // whole pixels.
                    if (minX > leftTopX) minX = leftTopX.roundToInt()
                    if (minY > leftTopY) minY = leftTopY.roundToInt()

                    if (maxX < rightBottomX) maxX = rightBottomX.roundToInt()
                    if (maxY < rightBottomY) maxY = rightBottomY.roundToInt()
                }
            }
        }

        val elementsWidth = maxX - minX
        val elementsHeight = maxY - minY
        val elementsSideSize =
            if (elementsHeight > elementsWidth) elementsHeight else elementsWidth
        val zoom = actualSize.toDouble() / elementsSideSize.toDouble()

        return if (zoom < MIN_ZOOM) {
            MIN_ZOOM
        } else if (zoom > MAX_ZOOM) {
            MAX_ZOOM
        } else {
            zoom
        }
    }

    /**
     * Works in three passes. First it shifts every item by the screen centre minus half of the
     * unrotated union box, for example by (300, 250) for actualRotateSize 1000, height 800 and a
     * 400 by 300 box. Then it zooms the container. Finally it shifts all items back by the
     * leftmost scaled rect's left divided by 1.6 and its top divided by 2. It returns the zoom
     * that was applied.
     */
    fun centerElements(
        layoutInitialSize: Size,
        actualRotateSize: Int
    ): Double {
        // The zoom is computed before any item moves, so it reflects the layout as it was passed
        // in.
        val zoom = getZoom(actualRotateSize, layoutInitialSize)

        var minX = Int.MAX_VALUE
        var minY = Int.MAX_VALUE
        var maxX = Int.MIN_VALUE
        var maxY = Int.MIN_VALUE

        val container = binding.layoutsContainer
        val countChildren = container.childCount
        if (countChildren > 0) {
            for (i in 0 until countChildren) {
                val fxLayoutView = container.getChildAt(i)
                if (fxLayoutView is FxLayoutView) {
                    var startX = fxLayoutView.x
                    var startY = fxLayoutView.y
                    val layoutWidth = actualRotateSize.toFloat()
                    startX += (layoutWidth / 2).toFloat()
                    startY += (layoutWidth / 2).toFloat()
                    val asW = (layoutWidth * fxLayoutView.startResize)
                    val asH = (layoutWidth * fxLayoutView.startResize)
                    val leftTopX = startX - asW / 2
                    val leftTopY = startY - asH / 2
                    val rightTopX = startX + asW / 2
                    // Unlike getZoom, this pass ignores rotation and uses only the axis-aligned
                    // square.
                    val rightBottomY = startY + asH / 2

                    if (minX > leftTopX) minX =
                        leftTopX.roundToInt()
                    if (minY > leftTopY) minY =
                        leftTopY.roundToInt()

                    if (maxX < rightTopX) maxX =
                        rightTopX.roundToInt()
                    if (maxY < rightBottomY) maxY =
                        rightBottomY.roundToInt()
                }
            }
        }

        val centerOffsetX = (maxX - minX).toFloat() / 2
        val centerOffsetY = (maxY - minY).toFloat() / 2
        val currentCenterX = actualRotateSize.toFloat() / 2
        val currentCenterY = layoutInitialSize.height.toFloat() / 2
        val desiredCenterXDelta = currentCenterX - centerOffsetX
        val desiredCenterYDelta = currentCenterY - centerOffsetY

        for (i in 0 until countChildren) {
            val fxLayoutView = container.getChildAt(i)
            if (fxLayoutView is FxLayoutView) {
                // ignoreBounds is true so that the bounds checks in moveItem cannot skip some
                // items and leave the group uneven.
                moveItem(
                    fxLayoutView,
                    fxLayoutView.x + desiredCenterXDelta,
                    fxLayoutView.y + desiredCenterYDelta,
                    true
                )
            }
        }

        performZoom(zoom.toFloat())

        var resultRect: Rect? = null

        for (i in 0 until countChildren) {
            val fxLayoutView = container.getChildAt(i)
            if (fxLayoutView is FxLayoutView) {
                // The item's scale is multiplied by the zoom and the target side is divided by it,
                // which gives the rect each item has after zooming.
                val scale = fxLayoutView.startResize * zoom
                val targetSize = (actualRotateSize / zoom).roundToInt()
                val rect = getScaledRect(fxLayoutView, scale, targetSize)
                // Keeps the rect with the smallest left edge. Its top edge is used as well, even
                // if another item sits higher.
                if (resultRect == null || (resultRect.left > rect.left)) {
                    resultRect = rect
                }
            }
        }

        if (resultRect != null) {
            for (i in 0 until countChildren) {
                val fxLayoutView = container.getChildAt(i)
                if (fxLayoutView is FxLayoutView) {
                    moveItem(
                        fxLayoutView,
                        fxLayoutView.x - resultRect.left / 1.6f,
                        fxLayoutView.y - resultRect.top / 2.0f,
                        true
                    )
                }
            }
        }

        return zoom
    }

    /**
     * Sets negative margins equal to the limits on all four sides, so the scroll container extends
     * past this view by the panning range. Its parent must use RelativeLayout.LayoutParams, or the
     * cast fails.
     */
    fun updateScrollContainerMargins() {
        val translateXLimit =
            translateXLimit
        val translateYLimit =
            translateYLimit

        binding.scrollContainer.also {
            val params = it.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(
                -translateXLimit.roundToInt(),
                -translateYLimit.roundToInt(),
                -translateXLimit.roundToInt(),
                -translateYLimit.roundToInt()
            )
            it.layoutParams = params
        }
    }

    /**
     * Unselects every item, selects the first item whose id matches, ignoring case, and returns
     * its text. It returns an empty string when no item matches, and then leaves the current
     * selection unchanged.
     */
    fun selectItem(objectId: String): String {
        val item = getItem(objectId)
        if (item != null) {
            val count = binding.layoutsContainer.childCount
            if (count > 0) {
                for (index in 0 until count) {
                    val view = binding.layoutsContainer.getChildAt(index)
                    if (view is FxLayoutView) {
                        view.unselectItem()
                    }
                }
            }
            item.selectItem()
            return item.text
        }
        return ""
    }

    fun unselectItems() {
        val count = binding.layoutsContainer.childCount
        if (count > 0) {
            for (index in 0 until count) {
                val view = binding.layoutsContainer.getChildAt(index)
                if (view is FxLayoutView) {
                    view.unselectItem()
                }
            }
        }
    }

    /**
     * Compares ids ignoring case and returns the first match in child order, or null.
     */
    fun getItem(objectId: String): FxLayoutView? {
        var result: FxLayoutView? = null
        val count = binding.layoutsContainer.childCount
        if (count > 0) {
            for (index in 0 until count) {
                val view = binding.layoutsContainer.getChildAt(index)
                if (view is FxLayoutView) {
                    if (view.objectId.equals(objectId, true)) {
                        result = view
                        break
                    }
                }
            }
        }
        return result
    }

    /**
     * Rotates each point about (midX, midY) by angle in radians. For example, (mid+10, mid) at π/2
     * becomes (mid, mid+10). An angle of zero returns the same list instance, not a copy.
     */
    fun rotate(points: List<PointF>, angle: Float, midX: Float, midY: Float): List<PointF> {
        if (angle == 0f) return points
        val rotatedPoints = mutableListOf<PointF>()
        for (point in points) {
            val dx = point.x - midX
            val dy = point.y - midY
            val rotatedX = cos(angle) * dx - sin(angle) * dy
            val rotatedY = sin(angle) * dx + cos(angle) * dy
            rotatedPoints.add(PointF(rotatedX + midX, rotatedY + midY))
        }
        return rotatedPoints
    }

    /**
     * Builds a square of side actualSize times scale centred on the item's startTranslateX and
     * startTranslateY. For example, with actualSize 500, scale 0.5 and startTranslateX 300, left
     * is 300 - 250 + 125 = 175 and right is 425. actualSize / 2 uses integer division.
     */
    fun getScaledRect(view: FxLayoutView, scale: Double, actualSize: Int): Rect {
        val viewSize = actualSize * 1.0
        val marginLeft = (viewSize - viewSize * scale) / 2f
        val marginTop = (viewSize - viewSize * scale) / 2f

        val start = 0f
        val left = start + (view.startTranslateX - actualSize / 2) + marginLeft + start
        val top = start + (view.startTranslateY - actualSize / 2) + marginTop + start
        val right: Double = left + actualSize * scale
        val bottom: Double = top + actualSize * scale


        return Rect(left.roundToInt(), top.roundToInt(), right.roundToInt(), bottom.roundToInt())
    }

    /**
     * Offsets the rect by the pan. With no pan it returns the same instance.
     */
    fun getTranslatedRect(rect: Rect, translateX: Float, translateY: Float): Rect {
        if (translateX == 0f && translateY == 0f) return rect
        val left = rect.left + translateX
        val top = rect.top + translateY
        val right = rect.right + translateX
        val bottom = rect.bottom + translateY
        return Rect(left.roundToInt(), top.roundToInt(), right.roundToInt(), bottom.roundToInt())
    }

    /**
     * Stops the translate detector from panning while a pinch or rotation is running.
     */
    override fun isTranslateEnabled(): Boolean = !isRotateInProgress && !isScaleInProgress

    /**
     * Called by the translate detector to find the item under a touch. Each child's rect is scaled
     * about the container pivot and offset by the committed pan, and is tested in both forms that
     * the getScaledRect extension produces. A hit in either form counts.
     */
    override fun getView(x: Float, y: Float): View? {
        val container = binding.layoutsContainer
        val count = container.childCount
        val scaleFactor = container.mScaleFactor
        val pivotX = container.pivotX
        val pivotY = container.pivotY
        val candidatesToClick = mutableListOf<FxLayoutView>()


        if (count > 0) {
            for (index in 0 until count) {
                val view = container.getChildAt(index)
                val rect = view.getScaledRect(scaleFactor, scaleFactor, pivotX, pivotY)
                val translatedRect = getTranslatedRect(rect, translatedX, translatedY)
                val rect1 = view.getScaledRect(scaleFactor, scaleFactor, pivotX, pivotY, false)
                val translatedRect1 = getTranslatedRect(rect1, translatedX, translatedY)

                if ((translatedRect.contains(x.toInt(), y.toInt()) || translatedRect1.contains(
                        x.toInt(),
                        y.toInt()
                    ))
                    && view is FxLayoutView
                ) {
                    candidatesToClick.add(view)
                }
            }
        }

        // Prefer the raised (elevated) item when several overlap
        val resultView: FxLayoutView? = candidatesToClick.firstOrNull { it.elevation == 2f }
            ?: candidatesToClick.firstOrNull()
        // When autoSelect is on, a hit is reported as selected and returned, and a miss returns
        // null. When it is off, only an item that is already selected is returned, so the drag
        // acts only on the current selection.
        if (autoSelectEnabled) {
            resultView?.let { selectItem(it) }
        } else {
            if (resultView?.isItemSelected == true) return resultView
            return null
        }

        return resultView
    }

    /**
     * Only tells the listener which id was chosen. The visual selection comes from the listener,
     * for example through selectItem(objectId).
     */
    fun selectItem(view: View) {
        if (view is FxLayoutView) {
            val objectId = view.objectId
            gestureListener?.onItemSelected(objectId)
        }
    }

    fun setupGestureDetector() {
        val gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                // Returning true on down lets the detector receive the rest of the gesture, so
                // single taps are reported.
                override fun onDown(e: MotionEvent?): Boolean {
                    return true
                }

                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    val x = e?.x
                    val y = e?.y
                    if (x != null && y != null) {
                        checkAndPerformClientClick(x, y)
                    }
                    return false
                }
            })

        val translateGestureDetector = TranslateGestureDetector(this)

        val scaleGestureDetector =
            ScaleGestureDetector(
                context,
                object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    override fun onScale(detector: ScaleGestureDetector?): Boolean {
                        isScaleInProgress = true
                        // The change in finger span since the last event is divided by the
                        // container height. For example, 60 px of spread on a 1200 px container
                        // reports 0.05. The value is incremental, not cumulative.
                        val delta = detector?.run { currentSpan - previousSpan }
                        val scale = delta?.div(binding.layoutsContainer.measuredHeight)
                        gestureListener?.onScale(
                            editLayoutInterface?.getCurrentObjectId().orEmpty(),
                            scale ?: 0f
                        )
                        return true
                    }

                    override fun onScaleEnd(detector: ScaleGestureDetector?) {
                        isScaleInProgress = false
                        gestureListener?.onScaleEnded()
                    }
                })

        val rotateDetector =
            RotationGestureDetector(object : RotationGestureDetector.OnRotationGestureListener {
                override fun onRotation(rotationDetector: RotationGestureDetector?) {
                    isRotateInProgress = true
                    // The detector's angle is negated before it is forwarded, so the listener gets
                    // the opposite sign.
                    val newAngle = -(rotationDetector?.angle ?: 0.0f)
                    gestureListener?.onRotate(
                        editLayoutInterface?.getCurrentObjectId().orEmpty(),
                        newAngle
                    )
                }

                override fun onRotationEnd(rotationDetector: RotationGestureDetector?) {
                    // The flag guard makes onRotateEnded fire at most once per rotation, even when
                    // the detector reports several ends.
                    if (isRotateInProgress) {
                        isRotateInProgress = false
                        gestureListener?.onRotateEnded()
                    }
                }
            })

        // Every detector sees every event in this order: scale, rotate, translate, tap. The
        // listener returns true, so the container consumes all touches.
        binding.layoutsContainer.setOnTouchListener { view, event ->
            scaleGestureDetector.onTouchEvent(event)
            rotateDetector.onTouchEvent(event)
            translateGestureDetector.onTouch(view, event)
            gestureDetector.onTouchEvent(event)
            true
        }
    }

    /**
     * Forwards the start and end points of a finished drag, tagged with the current object id.
     */
    override fun saveDragResults(startX: Float, startY: Float, endX: Float, endY: Float) {
        gestureListener?.onDrag(
            editLayoutInterface?.getCurrentObjectId().orEmpty(),
            startX,
            startY,
            endX,
            endY
        )
    }

    /**
     * Callbacks that receive the view's selection and gesture results. The view changes no item's
     * size, angle or selection on its own.
     */
    interface GestureListener {
        fun onItemUnselect()
        fun onMove(objectId: String, x: Float, y: Float)
        fun onDrag(objectId: String, startX: Float, startY: Float, endX: Float, endY: Float)
        fun onRotate(objectId: String, angle: Float)
        fun onScale(objectId: String, scale: Float)
        fun onRotateEnded()
        fun onScaleEnded()
        fun onItemSelected(objectId: String)
    }
}
