/*
 * A ConstraintLayout that inflates its own layout and shows either a tinted drawable found by name
 * (drawIcon) or a bitmap loaded through Glide (drawLayout) in binding.layoutView. rotate turns
 * only that inner view, while resize scales the whole widget and divides the border width by the
 * scale so the outline keeps the same on-screen thickness. While selected, dispatchDraw strokes a
 * rectangle over the children, rotated by the inner view's rotation. Both rotate and selectItem
 * walk up the parent chain turning off child clipping so a rotated or outlined view is not cut
 * off. adjustItems gives the rotate and pinch gesture ranges as FxAttribute values.
 */
package com.dorvonix.sceneeditor.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.dorvonix.R
import com.dorvonix.databinding.ViewFxLayoutBinding
import com.dorvonix.fxwizard.model.shader.obj.FxAttribute
import com.dorvonix.fxwizard.model.shader.obj.FxAttributeGestureType

class FxLayoutView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    lateinit var binding: ViewFxLayoutBinding
    private lateinit var strokePaint: Paint

    var text: String = ""
    var icon: String? = null
    var objectId: String = ""
    var layoutColor: Int = 0
    var image: Bitmap? = null
    var aspectRatio: Float = 1f
    var isItemSelected: Boolean = false

    /**
     * Runs after all property initializers, because there is no primary constructor. Inflating
     * with attachToRoot true makes the binding's views children of this layout. strokePaint is
     * read only by dispatchDraw.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ViewFxLayoutBinding.inflate(inflater, this, true)
        strokePaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = ContextCompat.getColor(context, R.color.previewCirclesBorderColor)

    }

    // Width recorded at the first measure pass.
    var initialWidth: Int = -1

    /**
     * The -1 sentinel means not measured yet, so only the first pass is recorded and later size
     * changes leave initialWidth as it was.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (initialWidth == -1) {
            initialWidth = measuredWidth
        }
    }

    /**
     * Start rotation for the component in radians.
     */
    var startRotation = 0.0f

    /**
     * Start resize for the component.
     */
    var startResize = 0f

    /**
     * Start translate X for the component.
     */
    var startTranslateX = 0.0f

    /**
     * Start translate Y for the component.
     */
    var startTranslateY = 0.0f

    /**
     * Stroke width in pixels at scale 1; resize divides it by the current scale.
     */
    val originalBorderWidth = 3.0f

    /**
     * Recursive walk upward from v. The sceneEditor check runs before clipping is changed, so that
     * view keeps its own clipping and the walk stops there. The walk also stops at a view without
     * a parent, or one whose parent is not a View, such as the window root.
     */
    fun disableClipOnParents(v: View) {
        if (v.parent == null || v.id == R.id.sceneEditor) {
            return
        }

        if (v is ViewGroup) {
            v.clipChildren = false
        }
        if (v.parent is View) {
            disableClipOnParents(v.parent as View)
        }
    }

    var borderWidth: Float = 3.0f
        set(value) {
            field = value
            invalidate()
        }

    var borderVisible: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Runs after super so the border is drawn on top of the children. The canvas turns about the
     * centre of the inner view's size, which matches a View's default pivot, and Canvas.rotate
     * takes degrees just as View.rotation stores them. Example: for a 200x100 child at 30 degrees,
     * the canvas moves to (100, 50), rotates 30 degrees, then moves back before the rectangle is
     * drawn.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        if (borderVisible) {
            val childView = binding.layoutView
            strokePaint.strokeWidth = borderWidth

            canvas?.save()

            val width = childView.width.toFloat()
            val height = childView.height.toFloat()

            // Translate to the center.
            canvas?.translate(width / 2, height / 2)

            // Rotate in the center.
            canvas?.rotate(childView.rotation)

            // Translate back to (0, 0).
            canvas?.translate(-width / 2, -height / 2)

            // Draw the rectangle.
            canvas?.drawRect(0f, 0f, width, height, strokePaint)
            canvas?.restore()
        }
    }

    /**
     * Built once during construction, so it captures startRotation and startResize as 0 and does
     * not follow later changes to them. Rotation spans plus or minus 2π radians and resize spans
     * 0.1 to 1.0, both in steps of 0.001.
     */
    val adjustItems: List<FxAttribute> = listOf(
        FxAttribute(
            "float",
            "rotation",
            startRotation.toDouble(),
            -Math.PI * 2,
            Math.PI * 2,
            0.001,
            "rotation",
            FxAttributeGestureType.rotate
        ),
        FxAttribute(
            "float",
            "resize",
            startResize.toDouble(),
            0.1,
            1.0,
            0.001,
            "resize",
            FxAttributeGestureType.pinch
        )
    )

    /**
     * Does nothing when icon is null; otherwise it resolves icon as a drawable name in this app's
     * package and tints it with layoutColor.
     */
    fun drawIcon() {
        icon?.let {
            binding.layoutView.setImageResource(resources.getIdentifier(it, "drawable", context.packageName))
            binding.layoutView.setColorFilter(layoutColor)
        }
    }

    /**
     * Clears any tint left by drawIcon so the bitmap shows its own colours. override(maxSide) asks
     * Glide for a square target of the longer side, so an 800x600 bitmap gives 800.
     */
    fun drawLayout() {
        image?.let {
            binding.layoutView.clearColorFilter()
            val maxSide = Math.max(it.width, it.height)
            Glide
                .with(this)
                .load(it)
                .override(maxSide)
                .into(binding.layoutView)
        }
    }

    /**
     * Example: value 0.5 halves the widget's scale and sets borderWidth to 6, which shows as 3
     * pixels once scaled.
     */
    fun resize(value: Float) {
        startResize = value
        scaleX = value
        scaleY = value
        // Update the border stroke so it doesn't grow/shrink with resizing.
        borderWidth = originalBorderWidth / value
    }

    /**
     * theta is in radians and View.rotation takes degrees, so π/2 becomes 90. Only the inner view
     * rotates. The invalidate is needed because dispatchDraw reads that rotation for the border.
     */
    fun rotate(theta: Float) {
        val childView = binding.layoutView
        // Disable clipping on parents so the rotated view is drawn in full.
        disableClipOnParents(childView)
        binding.layoutView.rotation = Math.toDegrees(theta.toDouble()).toFloat()
        // Redraw for the border stroke.
        invalidate()
    }

    /**
     * Elevation 2 lifts the selected item above unselected ones at 1.
     */
    fun selectItem() {
        isItemSelected = true
        elevation = 2.0f
        borderVisible = true
        val childView = binding.layoutView
        disableClipOnParents(childView)
    }

    /**
     * INVISIBLE hides layoutContainer but keeps its space in the layout.
     */
    fun unselectItem() {
        isItemSelected = false
        elevation = 1.0f
        borderVisible = false
        binding.layoutContainer.visibility = View.INVISIBLE
    }
}
