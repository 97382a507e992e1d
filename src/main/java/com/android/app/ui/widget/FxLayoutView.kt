/*
 * Shows one scene item as an inflated image that holds either a drawable looked up by name and
 * tinted, or a bitmap loaded with Glide. Scaling applies to this whole view, while rotation
 * applies only to the inner image. dispatchDraw paints a selection border that follows that
 * rotation, and its width is set inversely to the scale. Selecting raises elevation, shows the
 * border and turns off clipping up the parent chain.
 */
package com.android.app.ui.widget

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
import com.android.app.entity.wizard.effect.EffectAttributeEntity
import com.bumptech.glide.Glide
import com.dorvonix.R
import com.dorvonix.databinding.ViewFxLayoutBinding
import kotlin.math.max

class FxLayoutView : ConstraintLayout {

    lateinit var binding: ViewFxLayoutBinding
    private lateinit var strokePaint: Paint
    var objectId = ""
    var icon: String? = null
    var image: Bitmap? = null
    var text: String = ""
    var layoutColor = 0
    var initialWidth = -1
    var isItemSelected: Boolean = false
    var startRotation = 0f
    var startResize = 0f
    var startTranslateX = 0f
    var startTranslateY = 0f
    var aspectRatio = 1f
    /**
     * Evaluated once during construction, while startRotation and startResize are still 0f; later
     * changes to those fields leave the list as it is.
     */
    val adjustItems = listOf(
        EffectAttributeEntity.sceneRotation(startRotation.toDouble()),
        EffectAttributeEntity.sceneResize(startResize.toDouble())
    )
    val originalBorderWidth = 3f
    var borderWidth: Float = originalBorderWidth
        set(value) {
            field = value
            invalidate()
        }

    var borderVisible: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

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

    private fun init(context: Context, attrs: AttributeSet?) {
        binding = ViewFxLayoutBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true
        )
        strokePaint = Paint().apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.previewCirclesBorderColor)
        }
    }

    /**
     * Turns off clipChildren on v and each ancestor ViewGroup. It stops without changing the view
     * with id sceneEditor or a view whose parent is null.
     */
    fun disableClipOnParents(v: View) {
        if (v.parent != null && v.id != R.id.sceneEditor) {
            if (v is ViewGroup) {
                (v as ViewGroup).clipChildren = false
            }
            if (v.parent is View)
                disableClipOnParents((v.parent as View))
        }
    }

    /**
     * The border is drawn after the children so it lies on top. It is rotated by the image's own
     * rotation about the centre of a layoutView-sized rectangle at this view's origin, and
     * save/restore keep that rotation out of later drawing.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (borderVisible) {
            binding.layoutView.let { layoutView ->
                strokePaint.strokeWidth = borderWidth

                canvas.save()

                val viewWidth = layoutView.width.toFloat()
                val viewHeight = layoutView.height.toFloat()
                val centerX = viewWidth / 2f
                val centerY = viewHeight / 2f

                // Temporal rotation to draw border in alignment with viewParent rotation
                canvas.translate(centerX, centerY)
                canvas.rotate(layoutView.rotation)
                canvas.translate(-centerX, -centerY)

                canvas.drawRect(0f, 0f, viewWidth, viewHeight, strokePaint)
                canvas.restore()
            }
        }
    }

    fun drawIcon() {
        icon?.let {
            // getIdentifier returns 0 when no drawable has this name.
            binding.layoutView.setImageResource(
                resources.getIdentifier(
                    it,
                    "drawable",
                    context.packageName
                )
            )
            binding.layoutView.setColorFilter(layoutColor)
        }
    }

    fun drawLayout() {
        image?.let {
            binding.layoutView.clearColorFilter()
            // Clearing the filter first keeps a tint left by drawIcon off the bitmap; a single
            // override size requests a square target of the larger side, e.g. 400 for a 400x300
            // bitmap.
            Glide.with(this)
                .load(it)
                .override(max(it.width, it.height))
                .into(binding.layoutView)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // -1 means no width has been stored yet, so only the first measured width is kept.
        if (initialWidth == -1) {
            initialWidth = measuredWidth
        }
    }

    fun resize(scale: Float) {
        startResize = scale
        scaleX = scale
        scaleY = scale
        // At scale 2 the stroke becomes 1.5, which the view scaling doubles back to about 3 pixels
        // on screen.
        borderWidth = originalBorderWidth / scale
    }

    fun rotate(rotation: Float) {
        disableClipOnParents(binding.layoutView)
        // The input is in radians and is stored as degrees on the inner image; invalidate redraws
        // the border, which reads that rotation.
        binding.layoutView.rotation = Math.toDegrees(rotation.toDouble()).toFloat()
        invalidate()
    }

    fun selectItem() {
        isItemSelected = true
        elevation = 2f
        borderVisible = true
        disableClipOnParents(binding.layoutView)
    }

    fun unselectItem() {
        isItemSelected = false
        elevation = 1f
        borderVisible = false
        // INVISIBLE hides the container but keeps its space in the layout.
        binding.layoutContainer.visibility = View.INVISIBLE
    }
}
