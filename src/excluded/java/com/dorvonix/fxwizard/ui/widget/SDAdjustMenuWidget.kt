/*
 * Builds a horizontal adjustment menu from a list of AdjustUI models and shows a slider for
 * whichever item is selected. Assigning itemsList starts a posted rebuild. The rebuild adds one
 * SDAdjustMenuItemWidget per model to adjustItemsContainer, spaced using the view's measured
 * width. It also prepares separate slider widgets for zoom, resize and angle or rotation items.
 * Selection state lives in the models' selected flags; each change rewrites those flags, replaces
 * the content of adjustParamsContainer and asks every item view to refresh through updateViewData.
 * The config and listener fields are read when the posted rebuild runs, so they must hold their
 * final values by then.
 */
package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import com.dorvonix.R
import com.dorvonix.fxwizard.model.uimodel.AdjustUI
import com.dorvonix.fxwizard.utils.ConfigInterface
import com.dorvonix.fxwizard.utils.animations.BaseAnimations.fadeIn

import kotlinx.android.synthetic.main.sd_adjust_menu_layout.view.*

class SDAdjustMenuWidget : ConstraintLayout {

  // Slider shown in adjustParamsContainer for the selected item; it stays null when the selected
  // item's type is not the FLOAT label.
  var currentSliderWidget: SDAdjustSliderItemWidget? = null
  // Rebuilds do not clear this, so it keeps a widget from an earlier list if the new list has no
  // zoom item; it is skipped entirely while disableZoomGesture is true.
  var defaultPinchWidget: SDAdjustSliderItemWidget? = null
  var resizePinchWidget: SDAdjustSliderItemWidget? = null
  var defaultRotateWidget: SDAdjustSliderItemWidget? = null
  var config: ConfigInterface? = null

  var listener: SDAdjustSliderItemWidget.SDSliderItemListener? = null

  // Only assigning a new list triggers a rebuild; changing the list in place does not.
  var itemsList: List<AdjustUI> = mutableListOf()
    set(value) {
      field = value
      updateViewItems()
    }

  // Read only during a rebuild, so changing it afterwards has no effect until itemsList is
  // assigned again.
  var disableZoomGesture = false

  constructor(context: Context) : super(context) {
    init(context, null)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context, attrs)
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init(context, attrs)
  }

  // Only horizontal margins are set, because the items sit in a single row.
  private fun getItemsParams(leftMargin: Int, rightMargin: Int): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply {
      setMargins(leftMargin, 0, rightMargin, 0)
    }
  }

  private fun init(context: Context, attrs: AttributeSet?) {
    (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.sd_adjust_menu_layout, this, true)
  }

  private fun updateViewItems() {
    // Posting defers the rebuild until after layout, so width holds the measured size rather than
    // 0.
    post {
      // An empty list leaves the views from the previous list in place.
      if (itemsList.size > 0) {
        adjustItemsContainer.removeAllViews()
        adjustParamsContainer.removeAllViews()

        // Example: width 1080 with 4 items of 120 px gives 600 px of free space and a side margin
        // of 600 / 5 = 120, unless the minimum margin is larger.
        val itemsSpacing = width -
                itemsList.size *
                resources.getDimensionPixelSize(R.dimen.adjust_items_size)

        // Spread the items evenly, but never closer than the minimum side margin
        val sideMargin = Math.max(
                resources.getDimensionPixelSize(R.dimen.adjust_items_min_side_margin),
                itemsSpacing / (itemsList.size + 1)
        )
        // The first item gets margins on both sides and the rest only on the right, so the row has
        // n + 1 gaps of equal size.
        val firstMenuItemParams: LinearLayout.LayoutParams = getItemsParams(sideMargin, sideMargin)
        val menuItemsParams: LinearLayout.LayoutParams = getItemsParams(0, sideMargin)
        for (item in itemsList.withIndex()) {
          val view = SDAdjustMenuItemWidget(context)
          view.bind(item.value)
          if (!disableZoomGesture && item.value.shaderConfig.iconType == AdjustUI.AdjustItemType.ZOOM.iconType) {
            defaultPinchWidget = SDAdjustSliderItemWidget(context).apply {
              this.fxAttribute = item.value.shaderConfig
              // Normalises the value to Double; any type other than Double or Int is cast to
              // Float, and that cast throws if the value is not a Float.
              this.attributeValue = when (item.value.shaderConfig.value) {
                is Double -> item.value.shaderConfig.value as Double
                is Int -> (item.value.shaderConfig.value as Int).toDouble()
                else -> (item.value.shaderConfig.value as Float).toDouble()
              }
              this.listener = this@SDAdjustMenuWidget.listener
            }
          }

          if (item.value.shaderConfig.iconType == AdjustUI.AdjustItemType.RESIZE.iconType) {
            resizePinchWidget = SDAdjustSliderItemWidget(context).apply {
              this.fxAttribute = item.value.shaderConfig
              this.attributeValue = when (item.value.shaderConfig.value) {
                is Double -> item.value.shaderConfig.value as Double
                is Int -> (item.value.shaderConfig.value as Int).toDouble()
                else -> (item.value.shaderConfig.value as Float).toDouble()
              }
              this.listener = this@SDAdjustMenuWidget.listener
            }
          }

          // Angle and rotation items share one widget, so when both are present the later one in
          // the list wins.
          if (item.value.shaderConfig.iconType == AdjustUI.AdjustItemType.ANGLE.iconType ||
                  item.value.shaderConfig.iconType == AdjustUI.AdjustItemType.ROTATION.iconType) {
            defaultRotateWidget = SDAdjustSliderItemWidget(context).apply {
              this.fxAttribute = item.value.shaderConfig
              this.attributeValue = when (item.value.shaderConfig.value) {
                is Double -> item.value.shaderConfig.value as Double
                is Int -> (item.value.shaderConfig.value as Int).toDouble()
                else -> (item.value.shaderConfig.value as Float).toDouble()
              }
              this.listener = this@SDAdjustMenuWidget.listener
            }
          }

          defaultPinchWidget?.config = config
          resizePinchWidget?.config = config
          defaultRotateWidget?.config = config

          // The callback uses the captured loop item's shaderConfig for the slider, not the model
          // passed in.
          view.listener = object : SDAdjustMenuItemWidget.SDItemSelectedListener {
            override fun onItemSelected(model: AdjustUI?) {
              if (model == null || !model.enabled) {
                // A disabled item only gets deselected
                if (model != null && model.selected) {
                  // The disabled item is only deselected here; no item view is refreshed.
                  itemsList.firstOrNull { it == model }?.run {
                    selected = false
                  }
                  return
                }
                return
              }
              // Tapping the item that is already selected does nothing, so its slider is not
              // recreated.
              if (model.selected) return

              itemsList.forEach {
                it.selected = it == model
              }
              adjustParamsContainer.removeAllViews()
              currentSliderWidget = null
              // Only FLOAT-type items get a slider; for other types the panel stays empty but is
              // still faded in.
              if (item.value.shaderConfig.type == AdjustUI.AdjustSubItemType.FLOAT.label) {
                currentSliderWidget = SDAdjustSliderItemWidget(context).apply {
                  this.fxAttribute = item.value.shaderConfig
                  this.listener = this@SDAdjustMenuWidget.listener
                  this.config = this@SDAdjustMenuWidget.config
                }
                adjustParamsContainer.addView(currentSliderWidget)
              }
              adjustParamsContainer.fadeIn(true)
              adjustItemsContainer.children.forEach {
                if (it is SDAdjustMenuItemWidget) {
                  it.updateViewData()
                }
              }
              // The key is null when the selected item has no slider widget.
              listener?.onItemSelected(currentSliderWidget?.fxAttribute?.key)
            }
          }
          // The item at index 0 gets the two-sided margins.
          adjustItemsContainer.addView(view, if (item.index == 0) {
            firstMenuItemParams
          } else {
            menuItemsParams
          })
        }
        // After all views are added, the zoom item becomes the initial selection.
        selectDefaultItem()
      }
    }
  }

  // Only the views are removed; currentSliderWidget and the selected flags are left as they were.
  fun closeSliders() {
    adjustParamsContainer.removeAllViews()
  }

  // Matches shaderConfig.key against the rotation and resize icon types, disables those items, and
  // clears the selection on every item.
  fun disableLayoutItems() {
    itemsList.forEach {
      if (it.shaderConfig.key == AdjustUI.AdjustItemType.ROTATION.iconType ||
              it.shaderConfig.key == AdjustUI.AdjustItemType.RESIZE.iconType) {
        it.enabled = false
      }
      it.selected = false
    }
    adjustItemsContainer.children.forEach {
      if (it is SDAdjustMenuItemWidget) {
        it.updateViewData()
      }
    }
  }

  // Only rotation and resize items are re-enabled and deselected; the other items keep their
  // selected flag.
  fun enableLayoutItems() {
    itemsList.forEach {
      if (it.shaderConfig.key == AdjustUI.AdjustItemType.ROTATION.iconType ||
              it.shaderConfig.key == AdjustUI.AdjustItemType.RESIZE.iconType) {
        it.enabled = true
        it.selected = false
      }
    }
    adjustItemsContainer.children.forEach {
      if (it is SDAdjustMenuItemWidget) {
        it.updateViewData()
      }
    }
  }

  // Does nothing if there is no zoom item. Unlike onItemSelected, it does not notify listener and
  // does not reset currentSliderWidget when the zoom item is not of FLOAT type.
  fun selectDefaultItem() {
    val item = itemsList.firstOrNull {
      it.shaderConfig.iconType == AdjustUI.AdjustItemType.ZOOM.iconType
    }
    if (item != null) {
      itemsList.forEach {
        it.selected = it == item
      }
      adjustParamsContainer.removeAllViews()
      if (item.shaderConfig.type == AdjustUI.AdjustSubItemType.FLOAT.label) {
        currentSliderWidget = SDAdjustSliderItemWidget(context).apply {
          this.fxAttribute = item.shaderConfig
          this.listener = this@SDAdjustMenuWidget.listener
          this.config = this@SDAdjustMenuWidget.config
        }
        adjustParamsContainer.addView(currentSliderWidget)
      }
      adjustParamsContainer.fadeIn(true)
      adjustItemsContainer.children.forEach {
        if (it is SDAdjustMenuItemWidget) {
          it.updateViewData()
        }
      }
    }
  }
}
