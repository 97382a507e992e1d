/*
 * Shows one square layer tile with a number, custom text or an icon, a background image or
 * rendered preview, a selection border and a fading delete button. Three modes drive its look:
 * setDefaultMode, setSelectionMode and setDeletionMode each resize the tile through a shared
 * ExpandAnimation, toggle the border, fade the delete button and record currentMode. The binding
 * and the animator are created during construction, before XML attributes are applied, so the
 * layout can set text, icon, image and initial expansion. Delete taps go to listener, and collapse
 * and expand drive a separate expandable container.
 */
package com.android.app.ui.widget.wizard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.app.entity.effect.EffectPreviewUI
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.ui.widget.wizard.utils.animations.ExpandAnimation
import com.dorvonix.R
import com.dorvonix.databinding.SdLayerItemLayoutBinding

/**
 * A square layer item inside a [SDLayoutWidget]
 *
 * Layers contain the image that compose the SD Layout and the delete button, which only appears when
 * current widget mode is [LayerMode.DELETION_MODE]
 *
 * See [XML attributes for [SDLayerItemWidget]] <resources>
 *     <declare-styleable name="SDLayerItemWidget">
 *         <attr name="textMenu" format="string" />
 *         <attr name="iconMenu" format="reference" />
 *         <attr name="backgroundImage" format="reference" />
 *         <attr name="expanded" format="boolean" />
 *     </declare-styleable>
 * </resources>
 */
class SDLayerItemWidget : ConstraintLayout {

    enum class LayerMode {
        DEFAULT_MODE,
        SELECTED_MODE,
        DELETION_MODE
    }

    /**
     * This is inflated as a property initializer, which Kotlin runs inside every secondary
     * constructor before its body, so binding already exists when init reads it.
     */
    private val binding: SdLayerItemLayoutBinding = SdLayerItemLayoutBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * This writes into the same text view that setText uses, so whichever call comes later wins.
     */
    var layerNumber: Int = 0
        set(value) {
            field = value
            binding.text.text = value.toString()
        }

    var layerImage: Int? = null
        set(value) {
            field = value
            // A null value is stored but leaves the current image in place.
            value?.let { binding.backgroundImage.setImageResource(it) }
        }

    var renderViewBuffer: UByteArray? = null

    /**
     * Only the three mode setters update this, and assigning it directly does not change the view.
     */
    var currentMode: LayerMode = LayerMode.DEFAULT_MODE

    private var animator: ExpandAnimation? = null

    var listener: SDDeletedListener? = null

    interface SDDeletedListener {
        fun onDeleteClicked()
    }

    /**
     * This mirrors the last argument passed to setEnabled.
     */
    var isViewEnabled: Boolean = true

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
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
        val binding = binding

        setupAnimator()

        binding.deleteButton.setOnClickListener {
            listener?.onDeleteClicked()
        }

        // Text takes priority, so iconMenu is read only when textMenu is absent. When the expanded
        // attribute is missing, the expandable container is left untouched. When it is false,
        // collapse runs, which also resets the mode. Both paths run without animation.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SDLayerItemWidget,
            0,
            0
        ).apply {
            if (hasValue(R.styleable.SDLayerItemWidget_textMenu)) {
                setText(getString(R.styleable.SDLayerItemWidget_textMenu))
            } else if (hasValue(R.styleable.SDLayerItemWidget_iconMenu)) {
                setCustomImage(getResourceId(R.styleable.SDLayerItemWidget_iconMenu, -1))
            }
            if (hasValue(R.styleable.SDLayerItemWidget_backgroundImage)) {
                layerImage = getResourceId(R.styleable.SDLayerItemWidget_backgroundImage, -1)
            }
            if (hasValue(R.styleable.SDLayerItemWidget_expanded)) {
                if (getBoolean(R.styleable.SDLayerItemWidget_expanded, false)) {
                    expand(false)
                } else {
                    collapse(false)
                }
            }
            // The typed array must be recycled after its last read and not read again afterwards.
            recycle()
        }
    }

    private fun setClipping(isEnabled: Boolean) {
        setClipChildren(isEnabled)
        setClipToPadding(isEnabled)
    }

    /**
     * Sizes come from the item's layout params as inflated, not from measured sizes. Half-expanded
     * adds selected_border_size and expanded adds delete_layer_anim_expansion. For example, with a
     * 100 px item and an 8 px border, half-expanded is 108 px.
     */
    private fun setupAnimator() {
        val item = binding.item
        val layoutWidth = item.layoutParams.width
        val layoutHeight = item.layoutParams.height
        val halfExpandedWidth = layoutWidth + resources.getDimensionPixelSize(R.dimen.selected_border_size)
        val halfExpandedHeight = item.layoutParams.height + resources.getDimensionPixelSize(R.dimen.selected_border_size)
        val expandedWidth = item.layoutParams.width + resources.getDimensionPixelSize(R.dimen.delete_layer_anim_expansion)
        val expandedHeight = item.layoutParams.height + resources.getDimensionPixelSize(R.dimen.delete_layer_anim_expansion)
        animator = ExpandAnimation(
            item,
            layoutWidth,
            layoutHeight,
            halfExpandedWidth,
            halfExpandedHeight,
            expandedWidth,
            expandedHeight
        )
    }

    /**
     * The button is made VISIBLE at the start of a fade-in and set GONE only at the end of a
     * fade-out, so it stays shown for the whole fade. fast uses 1 ms instead of 300 ms. The
     * listener is set on the button's ViewPropertyAnimator and replaces any earlier one.
     */
    fun animateDeleteIcon(show: Boolean, fast: Boolean = false): ViewPropertyAnimator {
        val binding = binding
        return binding.deleteButton.animate().alpha(if (show) 1F else 0F)
            .setDuration(if (fast) 1L else 300L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (show) {
                        binding.deleteButton.visibility = VISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!show) {
                        binding.deleteButton.visibility = GONE
                    }
                }
            })
    }

    fun collapse(animate: Boolean = true, collapsedAction: (() -> Unit)? = null) {
        val binding = binding
        // Each call replaces the previous update listener, so only the newest collapsedAction
        // runs. It runs when the reported fraction equals STATE_COLLAPSED.
        binding.expandableLayout.setOnExpansionUpdateListener { expansionFraction, _ ->
            if (expansionFraction == STATE_COLLAPSED) {
                collapsedAction?.invoke()
            }
        }
        // Returning to default mode first, and then restoring clipping, undoes what
        // setDeletionMode turned off.
        setDefaultMode()
        setClipping(true)
        binding.expandableLayout.collapse(animate)
    }

    fun expand(animate: Boolean = true) {
        binding.expandableLayout.expand(animate)
    }

    /**
     * This returns null only while animator is unset.
     */
    fun isAnimationInProgress(): Boolean? = animator?.isAnimInProgress

    fun setCustomImage(imageResId: Int) {
        val binding = binding
        // For now custom Drawable or Text supported
        binding.text.visibility = GONE
        binding.customImage.visibility = VISIBLE
        binding.customImage.setImageResource(imageResId)
    }

    fun setDefaultMode() {
        val binding = binding
        // No delete icon, no image border
        animator?.setCollapsed()
        binding.selectedView.visibility = GONE
        animateDeleteIcon(false)
        currentMode = LayerMode.DEFAULT_MODE
    }

    fun setDeletionMode() {
        val binding = binding
        // Disable child clipping so the expanded item can draw outside its bounds
        setClipping(false)

        // Delete icon appears, image border
        animator?.setExpanded()
        binding.selectedView.visibility = VISIBLE
        animateDeleteIcon(true)
        currentMode = LayerMode.DELETION_MODE
    }

    override fun setEnabled(enabled: Boolean) {
        val binding = binding
        // Disabling dims the widget to ALPHA_DISABLED and stops clicks and long clicks on both the
        // widget and its delete button. Callers read the state back through isViewEnabled.
        this.alpha = if (enabled) ALPHA_ENABLED else ALPHA_DISABLED
        this.isClickable = enabled
        this.isLongClickable = enabled
        binding.deleteButton.isClickable = enabled
        binding.deleteButton.isLongClickable = enabled
        isViewEnabled = enabled
    }

    fun setSelectionMode() {
        val binding = binding
        // Half expanded, image border, no delete icon
        animator?.setHalfExpanded()
        binding.selectedView.visibility = VISIBLE
        animateDeleteIcon(false)
        currentMode = LayerMode.SELECTED_MODE
    }

    fun setText(customText: String?) {
        val binding = binding
        // For now custom Drawable or Text supported
        binding.text.visibility = VISIBLE
        binding.customImage.visibility = GONE
        binding.text.text = customText
    }

    fun updateRenderViewBuffer(config: EffectConfigEntity, buffer: UByteArray) {
        val binding = binding
        renderViewBuffer = buffer
        // Clearing the background bitmap removes any static image set through layerImage before
        // the frame is bound as a still image.
        binding.backgroundImage.setImageBitmap(null)
        binding.renderView.bind(
            EffectPreviewUI(
                EffectPreviewUI.RenderType.STILL_IMAGE,
                emptyList(),
                config,
                buffer
            )
        )
    }

    companion object {
        /**
         * These are expansion fractions reported by the expandable container, and collapse
         * compares against STATE_COLLAPSED.
         */
        const val STATE_EXPANDED = 1f
        const val STATE_COLLAPSED = 0f
        const val ALPHA_ENABLED = 1f
        const val ALPHA_DISABLED = 0.3f
    }
}
