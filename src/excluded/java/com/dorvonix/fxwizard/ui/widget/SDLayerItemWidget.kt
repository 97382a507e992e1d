/*
 * Builds one layer tile in a horizontal row: it inflates its own layout, shows either a text or a
 * drawable over a background or a rendered preview, and switches between default, selected and
 * deletion modes. Each mode change drives three things together: the ExpandAnimation resizing the
 * inner item frame, the visibility of the selection view, and a fade of the delete button, whose
 * clicks go to the listener. init must inflate before setupAnimator runs, because the animator's
 * target sizes are read from the inflated item's layout params. collapse resets to default mode
 * and can run a callback once the expandable part is fully closed.
 */
package com.dorvonix.fxwizard.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.dorvonix.R
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.fxwizard.utils.GlobalConfig
import com.dorvonix.fxwizard.utils.animations.ExpandAnimation

import net.cachapa.expandablelayout.ExpandableLayout

class SDLayerItemWidget : LinearLayout {

    enum class LayerMode {
        DEFAULT_MODE,
        SELECTED_MODE,
        DELETION_MODE;
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defaultAttr: Int) : super(context, attrs, defaultAttr) {
        init(context, attrs)
    }

    /**
     * Changed only by setDefaultMode, setSelectionMode and setDeletionMode; it starts in default
     * mode.
     */
    var currentMode = LayerMode.DEFAULT_MODE
    /**
     * Created in setupAnimator during init; callers use safe calls, so mode changes skip the
     * resize while it is null.
     */
    private var animator: ExpandAnimation? = null
    /**
     * Mirrors the last value passed to setEnabled, which does not call the superclass, so the
     * View's own enabled flag is left unchanged.
     */
    var isViewEnabled: Boolean = true

    companion object {
        const val ALPHA_DISABLED = 0.3f
        const val ALPHA_ENABLED = 1f
        const val STATE_COLLAPSED = 0F
        const val STATE_EXPANDED = 1F
    }

    /**
     * Shares the text view with layerNumber, so whichever of the two is set last decides the shown
     * string.
     */
    fun setText(customText: String?) {
      findViewById<TextView>(R.id.text).visibility = View.VISIBLE
      findViewById<ImageView>(R.id.customImage).visibility = View.GONE
      findViewById<TextView>(R.id.text).text = customText
    }

    /**
     * A non-null buffer clears the background drawable and binds a still-image preview of it;
     * assigning null only stores the value and leaves the views as they are.
     */
    @ExperimentalUnsignedTypes
    var renderViewBuffer: UByteArray? = null
      set(buffer) {
        field = buffer
        buffer?.let {
          findViewById<ImageView>(R.id.backgroundImage).setImageBitmap(null)
          findViewById<FxPreview>(R.id.renderView).bind(FxPreviewUI(FxPreviewUI.RenderType.STILL_IMAGE, emptyList(), GlobalConfig.config, it))
        }
      }

  /**
   * Hides the text view; a later layerNumber still updates that hidden text but does not make it
   * visible again.
   */
  fun setCustomImage(@DrawableRes imageResId: Int) {
    findViewById<TextView>(R.id.text).visibility = View.GONE
    findViewById<ImageView>(R.id.customImage).visibility = View.VISIBLE
    findViewById<ImageView>(R.id.customImage).setImageResource(imageResId)
  }

  /**
   * A null value is stored without clearing the currently shown background image.
   */
  var layerImage: Int? = null
    set(@DrawableRes layerImageResId) {
      field = layerImageResId
      layerImageResId?.let {
        findViewById<ImageView>(R.id.backgroundImage).setImageResource(it)
      }
    }

  /**
   * Writes the number in decimal, e.g. 3 shows "3", without changing whether the text view is
   * visible.
   */
  var layerNumber: Int = 0
    set(value) {
      field = value
      findViewById<TextView>(R.id.text).text = value.toString()
    }

  var listener: SDDeletedListener? = null

  /**
   * Called by every constructor; the styled attributes are read after the listener is attached and
   * are recycled at the end.
   */
  private fun init(context: Context, attrs: AttributeSet?) {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.sd_layer_item_layout, this, true)
    gravity = Gravity.END
    setupAnimator()

    findViewById<ConstraintLayout>(R.id.deleteButton).apply {
      setOnClickListener {
        listener?.onDeleteClicked()
      }
    }

    val styledAttr = context.theme.obtainStyledAttributes(attrs, R.styleable.SDLayerItemWidget, 0, 0)

    // A custom text takes precedence over a custom image
    if(styledAttr.hasValue(3)) {
      setText(styledAttr.getString(3))
    } else if(styledAttr.hasValue(2)) {
      setCustomImage(styledAttr.getResourceId(2, -1))
    }

    // Attribute index 0 sets the background through the layerImage setter.
    if(styledAttr.hasValue(0)) {
      layerImage = styledAttr.getResourceId(0, -1)
    }

    // Attribute index 1 chooses the initial expanded or collapsed state without animation; when it
    // is absent the layout keeps its inflated state.
    if(styledAttr.hasValue(1)) {
      if(styledAttr.getBoolean(1, false)){
        expand(false)
      } else {
        collapse(false)
      }
    }
    styledAttr.recycle()
  }

  private fun setClipping(toSet: Boolean) {
    clipChildren = toSet
    clipToPadding = toSet
  }

  private fun setupAnimator() {
    // The three sizes are the item's layout width and height plus a dimension; e.g. a 100 px item
    // with an 8 px selected border gets 108 px in selected mode.
    val currentLayoutParams  = findViewById<FrameLayout>(R.id.item).layoutParams

    val layerContainer = findViewById<FrameLayout>(R.id.item)
    val defaultWidth = currentLayoutParams.width
    val defaultHeight = currentLayoutParams.height

    val activedWidth = currentLayoutParams.width + resources.getDimensionPixelSize(R.dimen.selected_border_size)
    val activedHeight = currentLayoutParams.height + resources.getDimensionPixelSize(R.dimen.selected_border_size)

    val expandedWidth = currentLayoutParams.width + resources.getDimensionPixelSize(R.dimen.delete_layer_anim_expansion)
    val expandedHeight = currentLayoutParams.height + resources.getDimensionPixelSize(R.dimen.delete_layer_anim_expansion)

    animator = ExpandAnimation(layerContainer, defaultWidth, defaultHeight, activedWidth, activedHeight, expandedWidth, expandedHeight)
  }

  /**
   * Becomes visible as the fade-in starts and gone only after the fade-out ends, so it is seen
   * throughout the fade; fast uses 1 ms instead of 300 ms. Each call replaces the previous
   * animator listener.
   */
  fun animateDeleteIcon(show: Boolean, fast: Boolean = false) {
    findViewById<ConstraintLayout>(R.id.deleteButton).animate().alpha(if(show) 1f else 0f).setDuration(if(fast) 1L else 300L).setListener(object: AnimatorListenerAdapter() {

      override fun onAnimationStart(animation: Animator?) {
        if(show) {
          findViewById<ConstraintLayout>(R.id.deleteButton).visibility = View.VISIBLE
        }
      }

      override fun onAnimationEnd(animation: Animator?) {
        if(!show) {
          findViewById<ConstraintLayout>(R.id.deleteButton).visibility = View.GONE
        }
      }
    })
  }

  /**
   * Each call replaces the expansion listener, so a call without an action drops any earlier
   * callback; the callback runs on every update whose fraction is exactly 0.
   */
  fun collapse(animate: Boolean = true, collapsedAction: (() -> Unit)? = null) {
    findViewById<ExpandableLayout>(R.id.expandableLayout).setOnExpansionUpdateListener { expansionFraction, state ->
      if(expansionFraction == 0f && collapsedAction != null) {
        collapsedAction()
      }
    }

    // Resets mode and restores the clipping that deletion mode turned off before the collapse
    // starts.
    setDefaultMode()
    setClipping(true)
    findViewById<ExpandableLayout>(R.id.expandableLayout).collapse(animate)
  }

  fun expand(animate: Boolean = true) {
    findViewById<ExpandableLayout>(R.id.expandableLayout).expand(animate)
  }

  /**
   * Returns null when the animator has not been created.
   */
  fun isAnimationInProgress() = animator?.isAnimInProgress

  /**
   * Does not restore clipping; collapse does that.
   */
  fun setDefaultMode() {
    animator?.setCollapsed()
    findViewById<View>(R.id.selectedView).visibility = View.GONE
    animateDeleteIcon(false, false)
    currentMode = LayerMode.DEFAULT_MODE
  }

  fun setDeletionMode() {
    // Clipping is turned off so the enlarged item can draw beyond this view's bounds.
    setClipping(false)
    animator?.setExpanded()
    findViewById<View>(R.id.selectedView).visibility = View.VISIBLE
    animateDeleteIcon(true, false)
    currentMode = LayerMode.DELETION_MODE
  }

  /**
   * Dims the tile and blocks click and long-click on it and on the delete button, without calling
   * the superclass.
   */
  override fun setEnabled(enabled: Boolean) {
    alpha = if (enabled) ALPHA_ENABLED else ALPHA_DISABLED
    isClickable = enabled
    isLongClickable = enabled
    findViewById<ConstraintLayout>(R.id.deleteButton).isClickable = enabled
    findViewById<ConstraintLayout>(R.id.deleteButton).isLongClickable = enabled
    isViewEnabled = enabled
  }

  /**
   * Half-expanded size with the selection view shown and the delete button faded out; clipping is
   * left unchanged.
   */
  fun setSelectionMode() {
    animator?.setHalfExpanded()
    findViewById<View>(R.id.selectedView).visibility = View.VISIBLE
    animateDeleteIcon(false, false)
    currentMode = LayerMode.SELECTED_MODE
  }

  interface SDDeletedListener {

    fun onDeleteClicked()
  }
}
