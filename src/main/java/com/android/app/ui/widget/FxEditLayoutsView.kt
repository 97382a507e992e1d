/*
 * Hosts a container of FxLayoutView items and turns touches on that container into GestureListener
 * callbacks for tap selection, pinch scaling, rotation and dragging. Nothing is wired until
 * gestureListener is assigned; its setter builds fresh detectors and installs one touch listener
 * that feeds every event to all of them in a fixed order. Hit testing maps touch points through
 * the container's scale factor, its pivot and the stored translatedX/translatedY. Panning is
 * clamped to translateXLimit/translateYLimit times the zoom, and centerElements picks a zoom that
 * fits every item into a square area. isRotateInProgress and isScaleInProgress are shared by the
 * detector callbacks and isTranslateEnabled, so panning is blocked while either gesture runs.
 */
package com.android.app.ui.widget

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
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.app.ui.component.TranslateGestureDetector
import com.android.app.ui.component.TranslateGestureDetector.TranslateGestureListener
import com.android.app.ui.ext.centerX
import com.android.app.ui.ext.centerY
import com.dorvonix.fxwizard.utils.RotationGestureDetector
import com.dorvonix.databinding.ViewEditLayoutBinding
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class FxEditLayoutsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), TranslateGestureListener {

    /**
     * Inflated with this view as parent, so the layout is attached here; root, scrollContainer and
     * layoutsContainer are all reached through it.
     */
    val binding = ViewEditLayoutBinding.inflate(LayoutInflater.from(context), this)

    var isRotateInProgress = false

    var isScaleInProgress = false

    /**
     * Last accepted pan offset of the container, written only by updateTranslateResults;
     * getChildren adds it to hit rects, moveItem uses it in its bounds test, and
     * performContainerTranslate adds gesture deltas to it.
     */
    var translatedX = 0F

    var translatedY = 0F

    /**
     * Each assignment rebuilds every detector and replaces the container's touch listener, so
     * touches are not intercepted before the first assignment.
     */
    var gestureListener: GestureListener? = null
        set(value) {
            field = value
            setupGestureDetector()
        }

    /**
     * Pan limit in unscaled pixels, also used as the scroll container's negative margins; after
     * changing either limit, call updateScrollContainerMargins to resize the container.
     */
    var translateXLimit: Float = 1000f

    var translateYLimit: Float = 1000f

    /**
     * When false, getView neither notifies selection nor returns an item unless that item is
     * already selected.
     */
    var autoSelectEnabled = true

    /**
     * Supplies the current object id for scale, rotate and drag callbacks; when null those
     * callbacks receive an empty id.
     */
    var editLayoutInterface: EditLayoutInterface? = null

    init {
        // Skipped in the layout editor preview.
        if (!isInEditMode) {
            updateScrollContainerMargins()
        }
    }

    /**
     * Negative margins make the scroll container reach past this view by the limit on each side;
     * with both limits at 1000f all four margins become -1000. Reassigning layoutParams is what
     * applies the change.
     */
    fun updateScrollContainerMargins() {
        val marginLeft = translateXLimit
        val marginTop = translateYLimit
        val marginRight = translateXLimit
        val marginBottom = translateYLimit

        val scrollContainer = binding.scrollContainer
        val marginParams =
            scrollContainer.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.setMargins(
            -marginLeft.roundToInt(),
            -marginTop.roundToInt(),
            -marginRight.roundToInt(),
            -marginBottom.roundToInt(),
        )
        scrollContainer.layoutParams = marginParams
    }

    /**
     * Computes a scale from the rotated bounds of all items, shifts items by half the free space
     * using the unrotated bounds, zooms to that scale minus a padding term, then shifts items
     * again so the smallest scaled left and top land at zero. Returns the scale before the padding
     * term; e.g. width 1000 and padding 50 give zoomFactor 0.1, so a scale of 2.0 zooms to 1.9.
     */
    fun centerElements(areaPadding: Int): Double {
        val areaWidth = binding.root.width
        // The area is treated as a square whose side is the root width.
        val areaHeight = areaWidth
        val zoomFactor = (areaPadding * 2f) / areaWidth

        val idealScale = getZoom(areaWidth)
        val sizeFrame = binding.layoutsContainer
        val dimens = getLayoutsSize(areaWidth)

        val itemsWidth = dimens.width
        val itemsHeight = dimens.height

        // Half of the free space; an area of 1000 and items 600 wide give halfX 200.
        val halfX = (areaWidth - itemsWidth).toFloat() / 2f
        val halfY = (areaHeight - itemsHeight).toFloat() / 2f

        val itemsCount = sizeFrame.childCount

        for (i in 0 until itemsCount) {
            val child = sizeFrame.getChildAt(i)
            if (child is FxLayoutView) {
                // ignoreBounds is true so the shift is applied even when it leaves the container's
                // bounds.
                moveItem(child, child.x + halfX, child.y + halfY, true)
            }
        }

        performZoom(idealScale.toFloat() - zoomFactor)

        val rectList = ArrayList<Rect>()
        for (i in 0 until itemsCount) {
            val child = sizeFrame.getChildAt(i)
            if (child is FxLayoutView) {
                // Size is the area divided by the scale, e.g. 1000 / 2.0 gives 500, and the item
                // side is startResize times the same scale.
                val scaledRect = getScaledRect(child, child.startResize*idealScale, (areaWidth/idealScale).roundToInt())
                rectList.add(scaledRect)
            }
        }

        // With no items both values stay Int.MAX_VALUE.
        val left = rectList.minOfOrNull { it.left } ?: Int.MAX_VALUE
        val top = rectList.minOfOrNull { it.top } ?: Int.MAX_VALUE

        for (i in 0 until itemsCount) {
            val child = sizeFrame.getChildAt(i)
            if (child is FxLayoutView) {
                moveItem(child, child.x - left, child.y - top, true)
            }
        }

        return idealScale
    }

    /**
     * Returns the size of the union of square boxes of side areaWidth * startResize, one per item,
     * ignoring rotation. X is shifted by half the area, Y by half the area before subtracting half
     * the box height.
     */
    private fun getLayoutsSize(areaWidth: Int): Size {
        val sizeFrame = binding.layoutsContainer
        val itemsCount = sizeFrame.childCount

        var left = Int.MAX_VALUE
        var top = Int.MAX_VALUE

        var right = Int.MIN_VALUE
        var bottom = Int.MIN_VALUE

        for (i in 0 until itemsCount) {
            val child = sizeFrame.getChildAt(i)
            if (child is FxLayoutView) {
                val childX = child.x
                val childY = child.y + areaWidth / 2f
                val childWidth =  areaWidth * child.startResize
                val childHeight = childWidth
                val childLeft = childX + areaWidth/2f - childWidth / 2f
                val childTop = childY - childHeight / 2f
                val childRight = childLeft + childWidth
                val childBottom = childTop + childHeight

                if (left > childLeft) left = childLeft.roundToInt()
                if (top > childTop) top = childTop.roundToInt()
                if (right < childRight) right = childRight.roundToInt()
                if (bottom < childBottom) bottom = childBottom.roundToInt()
            }
        }

        val sizeWidth = right - left
        val sizeHeight = bottom - top

        return Size(sizeWidth, sizeHeight)
    }

    /**
     * Builds the same kind of union as getLayoutsSize but rotates each box about its own centre
     * first, then fits the longer side into the area. Area 1000 with a 400 x 250 union gives 2.5;
     * a 2000-wide union gives 0.5, raised to 1.0; a 100-wide union gives 10, cut to MAX_ZOOM 4.0.
     */
    private fun getZoom(areaWidth: Int): Double {
        val sizeFrame = binding.layoutsContainer
        val itemsCount = sizeFrame.childCount

        var left = Int.MAX_VALUE
        var top = Int.MAX_VALUE

        var right = Int.MIN_VALUE
        var bottom = Int.MIN_VALUE

        val mCenterX = areaWidth/2f
        val mCenterY = areaWidth/2f
        for (i in 0 until itemsCount) {
            val child = sizeFrame.getChildAt(i)
            if (child is FxLayoutView) {
                val childX = child.x + mCenterX
                val childY = child.y + mCenterY
                val childWidth =  areaWidth * child.startResize
                val childHeight = childWidth
                var childLeft = childX - childWidth / 2f
                var childTop = childY - childHeight / 2f
                var childRight = childLeft + childWidth
                var childBottom = childTop + childHeight

                // All four corners are rotated, and the box is rebuilt from their min/max.
                // startRotation is passed to rotate, which treats it as radians.
                if (child.startRotation != 0f) {
                    val points = listOf(
                        PointF(childLeft, childTop),
                        PointF(childRight, childBottom),
                        PointF(childRight, childTop),
                        PointF(childLeft, childBottom),
                    ).rotate(child.startRotation, childX, childY)

                    childLeft = points.minOf { it.x }
                    childTop = points.minOf { it.y }
                    childRight = points.maxOf { it.x }
                    childBottom = points.maxOf { it.y }
                }

                if (left > childLeft) left = childLeft.roundToInt()
                if (top > childTop) top = childTop.roundToInt()
                if (right < childRight) right = childRight.roundToInt()
                if (bottom < childBottom) bottom = childBottom.roundToInt()
            }
        }

        val sizeWidth = right - left
        val sizeHeight = bottom - top

        // The longer side is used so both dimensions fit.
        val maxSize = if (sizeHeight > sizeWidth) sizeHeight else sizeWidth

        var idealScale = areaWidth.toDouble()/maxSize.toDouble()

        if (idealScale < 1.0) idealScale = 1.0
        if (idealScale> MAX_ZOOM) idealScale = MAX_ZOOM

        return idealScale
    }

    fun setupGestureDetector() {
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            // Returns false, yet the container's touch listener still consumes the event.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                checkAndPerformClientClick(e.x, e.y)
                return false
            }
        })

        val translateGestureDetector = TranslateGestureDetector(this)

        val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

            override fun onScale(detector: ScaleGestureDetector): Boolean {
                isScaleInProgress = true

                // Span change per event relative to the container height; a 30 px growth in a 600
                // px container reports 0.05, an increment rather than a total.
                val delta = (detector.currentSpan - detector.previousSpan)
                val size = binding.layoutsContainer.measuredHeight
                val totalScale = delta / size

                gestureListener?.onScale(editLayoutInterface?.getCurrentObjectId() ?: "", totalScale)
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
                isScaleInProgress = false
                gestureListener?.onScaleEnded()
            }
        }

        val scaleDetector = ScaleGestureDetector(context, scaleListener)

        val rotationGestureDetector = RotationGestureDetector(object:  RotationGestureDetector.OnRotationGestureListener {
            override fun onRotation(rotationDetector: RotationGestureDetector?) {
                isRotateInProgress = true
                // The detector's angle is reported with its sign reversed; a null detector reports
                // 0.
                val angle = -(rotationDetector?.angle ?: 0f)

                gestureListener?.onRotate(editLayoutInterface?.getCurrentObjectId() ?: "", angle)
            }

            override fun onRotationEnd(rotationDetector: RotationGestureDetector?) {
                // The end is reported only after at least one rotation, so gestures without
                // rotation do not produce onRotateEnded.
                if (isRotateInProgress) {
                    isRotateInProgress = false
                    gestureListener?.onRotateEnded()
                }
            }
        })

        // Scale and rotation detectors see each event before the translate detector, so their
        // progress flags are already updated when it handles the same event. The listener returns
        // true, so the container consumes every touch.
        binding.layoutsContainer.setOnTouchListener {view, event ->
            scaleDetector.onTouchEvent(event)
            rotationGestureDetector.onTouchEvent(event)
            translateGestureDetector.onTouch(view, event)
            gestureDetector.onTouchEvent(event)
            true
        }
    }

    /**
     * The first pass checks plain hit rects in child order, skipping children that are not
     * FxLayoutView. If none match, getChildren retries with scale- and pan-adjusted rects, and
     * only when that also finds nothing is the listener told to unselect.
     */
    private fun checkAndPerformClientClick(x: Float, y: Float) {
        val containerView = binding.layoutsContainer
        val childCount = containerView.childCount
        for (index in 0 until childCount) {
            val childView = containerView.getChildAt(index)
            val childViewBounds = Rect()
            childView.getHitRect(childViewBounds)
            if (childViewBounds.contains(x.toInt(), y.toInt()) ) {
                if (childView is FxLayoutView) {
                    selectItem(childView)
                    return
                }
            }
        }

        val fxLayoutView = getChildren(x, y).firstOrNull()
        if (fxLayoutView != null) {
            selectItem(fxLayoutView)
        } else {
            gestureListener?.onItemUnselect()
        }
    }

    /**
     * Unless ignoreBounds is set, a move is dropped when the new left or top plus the pan offset
     * passes the container's width or height, or when an FxLayoutView's inner layout would end at
     * or before zero. With no pan and width 200, newX -200 gives 0 and is dropped. A zero-duration
     * animation applies the position.
     */
    fun moveItem(
        layout: View,
        newX: Float,
        newY: Float,
        ignoreBounds: Boolean = false,
    ) {
        if (!ignoreBounds) {
            if ((translatedX + newX) > binding.layoutsContainer.width || translatedY + newY > binding.layoutsContainer.height) return

            if (layout is FxLayoutView) {
                val height = layout.binding.layoutContainer.height
                val width = layout.binding.layoutContainer.width

                if (translatedX + newX + width <= 0 || translatedY + newY + height <= 0) return
            }
        }

        layout.animate()
            .x(newX)
            .y(newY)
            .setDuration(0)
            .start()
    }

    /**
     * Translate callback: does not move the view; it only forwards FxLayoutView positions to the
     * listener.
     */
    override fun moveItem(view: View, newX: Float, newY: Float) {
        if (view is FxLayoutView) {
            gestureListener?.onMove(
                view.objectId,
                newX,
                newY,
            )
        }
    }

    /**
     * Reported against the current object id from editLayoutInterface, not against the dragged
     * view.
     */
    override fun saveDragResults(oldX: Float, oldY: Float, newX: Float, newY: Float) {
        gestureListener?.onDrag(editLayoutInterface?.getCurrentObjectId() ?: "", oldX, oldY, newX, newY)
    }

    /**
     * Only notifies the listener; the item's own selected state is changed by selectItem(String).
     */
    fun selectItem(view: View) {
        if (view is FxLayoutView) {
            gestureListener?.onItemSelected(view.objectId)
        }
    }

    /**
     * Clears selection on all items, selects the match and returns its text; an unknown id returns
     * "" and leaves the current selection as it was.
     */
    fun selectItem(objectId: String): String {
        val item = getItem(objectId)
        return if (item != null) {
            unselectItems()
            item.selectItem()
            item.text
        } else {
            ""
        }
    }

    fun unselectItems() {
        val containerView = binding.layoutsContainer
        val childCount = containerView.childCount
        for (index in 0 until childCount) {
            val childView = containerView.getChildAt(index)
            if (childView is FxLayoutView) {
                childView.unselectItem()
            }
        }
    }

    fun rotateItem(item: FxLayoutView?, rotation: Float) {
        // startRotation is stored first so later calls to getZoom include the new angle; a null
        // item does nothing.
        item?.startRotation = rotation
        item?.rotate(rotation)
    }

    fun resizeItem(item: FxLayoutView?, scale: Float) {
        item?.resize(scale)
    }

    fun addItem(view: View) {
        binding.layoutsContainer.addView(view)
    }

    fun getItem(objectId: String): FxLayoutView? {
        val sizeFrame = binding.layoutsContainer

        val childCount = sizeFrame.childCount

        for (i in 0 until childCount) {
            val child = sizeFrame.getChildAt(i)
            if (child is FxLayoutView) {
                // Ids match ignoring case, and the first child in index order wins when ids
                // repeat.
                if (child.objectId.equals(objectId, true)) {
                    return child
                }
            }
        }

        return null
    }

    override fun getView(x: Float, y: Float): View? {
        val children = getChildren(x, y)
        // Among hit items one with elevation 2f is preferred, otherwise the first in child order.
        val item = children.firstOrNull { it.elevation == 2f } ?: children.firstOrNull()

        if (autoSelectEnabled) {
            item?.also { selectItem(it) }
            return item
        } else {
            return if (item != null && item.isItemSelected == true) {
                item
            } else {
                null
            }
        }
    }

    /**
     * Tests two rects per child, both scaled about the container's pivot and shifted by the pan
     * offset, one moved down by half its scaled height and one not; a hit in either counts.
     * Children that are not FxLayoutView are tested but never returned.
     */
    private fun getChildren(
        x: Float,
        y: Float
    ): List<FxLayoutView> {
        val sizeFrame = binding.layoutsContainer

        val childCount = sizeFrame.childCount
        val scale = sizeFrame.mScaleFactor
        val centerX = sizeFrame.pivotX
        val centerY = sizeFrame.pivotY

        val result = mutableListOf<FxLayoutView>()

        for (i in 0 until childCount) {
            val child = sizeFrame.getChildAt(i)

            val scaledRect = getTranslatedRect(getScaledRect(
                view = child,
                scaleX = scale,
                scaleY = scale,
                centerX = centerX,
                centerY = centerY,
                addHalfHeight = true,
            ), translatedX, translatedY)

            val scaledRectForLeftLandscape = getTranslatedRect(getScaledRect(
                view = child,
                scaleX = scale,
                scaleY = scale,
                centerX = centerX,
                centerY = centerY,
                addHalfHeight = false,
            ), translatedX, translatedY)

            val isInside = (scaledRect.contains(x.toInt(), y.toInt()) || scaledRectForLeftLandscape.contains(x.toInt(), y.toInt()))

            if (isInside) {
                if (child is FxLayoutView) {
                    result.add(child)
                }
            }
        }

        return result
    }

    /**
     * Bound per axis is limit times the container's scale factor. An offset inside both bounds is
     * stored as is; otherwise each offending axis is pinned to its bound with its sign kept, and
     * the container's resulting offset is stored. Limit 1000 at scale 2 gives 2000, so (-2500,
     * 100) becomes (-2000, 100).
     */
    override fun updateTranslateResults() {
        val container = binding.layoutsContainer

        val translateX = container.mTranslateX
        val translateY = container.mTranslateY

        val offsetX = (translateXLimit * container.mScaleFactor)
        val offsetY = (translateYLimit * container.mScaleFactor)

        if (abs(translateX) < offsetX && abs(translateY) < offsetY) {
            this.translatedX = translateX
            this.translatedY = translateY
        } else {
            // The test is strict, so an offset exactly on the bound takes this branch and is
            // pinned to the same value.
            if (offsetX <= abs(translateX) && abs(translateY) < offsetY) {
                container.translate(offsetX*if (translateX < 0) -1f else 1f, translateY)
            } else {
                if (offsetY <= abs(translateY) && abs(translateX) < offsetX) {
                    container.translate(translateX, offsetY*if (translateY < 0) -1f else 1f)
                } else {
                    container.translate(offsetX*if (translateX < 0) -1f else 1f, offsetY*if (translateY < 0) -1f else 1f)
                }
            }

            this.translatedX = container.mTranslateX
            this.translatedY = container.mTranslateY
        }
    }

    override fun performContainerTranslate(
        mTranslateX: Float,
        mTranslateY: Float
    ) {
        // Gesture deltas are added to the last stored offset, so the next gesture starts from
        // whatever updateTranslateResults last stored.
        val offsetX = mTranslateX + translatedX
        val offsetY = mTranslateY + translatedY

        val container = binding.layoutsContainer

        container.translate(offsetX, offsetY)
    }

    override fun isTranslateEnabled(): Boolean {
        // Panning is off while a pinch or rotation is running.
        return !isRotateInProgress && !isScaleInProgress
    }

    /**
     * Applies the rotation matrix about the given centre with the angle in radians; (1, 0) about
     * the origin by π/2 becomes about (0, 1). A zero angle returns the same list instance.
     */
    fun List<PointF>.rotate(angle: Float, centerX: Float, centerY: Float): List<PointF> {
        if (angle == 0f) return this

        val angleRadians = angle

        val rotatedPoints = mutableListOf<PointF>()

        for (point in this) {
            val dx = point.x - centerX
            val dy = point.y - centerY

            val rotatedX = dx * cos(angleRadians) - dy * sin(angleRadians)
            val rotatedY = dx * sin(angleRadians) + dy * cos(angleRadians)

            rotatedPoints.add(PointF(rotatedX + centerX, rotatedY + centerY))
        }

        return rotatedPoints
    }

    // Square rect of the item scaled around the centre of a size x size area
    fun getScaledRect(view: FxLayoutView, scale: Double, size: Int): Rect {
        // Size 500 and scale 0.8 give scaledSize 400, offset 50 and halfSize 250, so left is
        // startTranslateX - 200 and the rect is 400 square.
        val scaledSize = scale * size
        val offset = (size - scaledSize) / 2f
        val halfSize = (size / 2).toFloat()

        val rectLeft = view.startTranslateX - halfSize + offset
        val rectTop = view.startTranslateY - halfSize + offset

        return Rect(
            rectLeft.roundToInt(),
            rectTop.roundToInt(),
            (rectLeft + scaledSize).roundToInt(),
            (rectTop + scaledSize).roundToInt(),
        )
    }

    /**
     * Scales the hit rect about the pivot: pivot 500, left 300, scale 2 give 500 - 400 = 100. At
     * scale 1 the raw hit rect returns without the half-height shift. Left and top are truncated
     * while right and bottom are rounded.
     */
    private fun getScaledRect(
        view: View,
        scaleX: Float,
        scaleY: Float,
        centerX: Float,
        centerY: Float,
        addHalfHeight: Boolean = true,
    ): Rect {
        val rect = Rect()
        view.getHitRect(rect)

        if (scaleX == 1f && scaleY == 1f) return rect

        val width = rect.right - rect.left
        val height = rect.bottom - rect.top

        val scaledHeight = scaleY * height * (if (addHalfHeight) .5f else 0f)

        val rectCenterX = centerX - (centerX - rect.left) * scaleX
        val rectCenterY = centerY - (centerY - rect.top) * scaleY + scaledHeight

        val rectLeft = rectCenterX
        val rectRight = rectLeft + width * scaleX
        val rectTop = rectCenterY
        val rectBottom = rectTop + height * scaleY

        return Rect(rectLeft.toInt(), rectTop.toInt(), rectRight.roundToInt(), rectBottom.roundToInt())
    }

    /**
     * Keeps the hit rect's left and top and takes the size from the given width and height times
     * the scale; at scale 1 those sizes are ignored and the raw hit rect returns.
     */
    fun getScaledRect(view: View, scaleX: Float, scaleY: Float, scaledWidth: Int, scaledHeight: Int): Rect {
        val rect = Rect()
        view.getHitRect(rect)

        if (scaleX == 1f && scaleY == 1f) return rect

        val offsetHeight = scaledHeight
        val width = scaledWidth

        val rectScaledLeft = rect.left
        val rectScaledRight = rect.left + width * scaleX
        val rectScaledTop = rect.top
        val rectScaledBottom = rect.top + offsetHeight * scaleY

        return Rect(rectScaledLeft, rectScaledTop, rectScaledRight.roundToInt(), rectScaledBottom.roundToInt())
    }

    fun getTranslatedRect(rect: Rect, translateX: Float, translateY: Float): Rect {
        // A zero offset returns the same Rect instance.
        if (translateX == 0f && translateY == 0f) return rect

        return Rect(
            (rect.left + translateX).roundToInt(),
            (rect.top + translateY).roundToInt(),
            (rect.right + translateX).roundToInt(),
            (rect.bottom + translateY).roundToInt(),
        )
    }

    fun performZoom(value: Float) {
        // Scales the container about its own centre.
        binding.layoutsContainer.scale(value, binding.layoutsContainer.centerX, binding.layoutsContainer.centerY)
    }

    /**
     * Ids come either from FxLayoutView.objectId or from the current object id of
     * editLayoutInterface, which may be empty.
     */
    interface GestureListener {
        fun onItemSelected(objectId: String)
        fun onItemUnselect()
        fun onMove(objectId: String, newX: Float, newY: Float)
        fun onRotate(objectId: String, angle: Float)
        fun onRotateEnded()
        fun onScale(objectId: String, scale: Float)
        fun onScaleEnded()
        fun onDrag(objectId: String, fromX: Float, fromY: Float, toX: Float, toY: Float)
    }

    companion object {
        const val MIN_ZOOM = 1.0
        /**
         * getZoom caps its scale at this value and raises it to at least 1.0.
         */
        const val MAX_ZOOM = 4.0

        const val MARGIN_MIN = 300f
    }
}
