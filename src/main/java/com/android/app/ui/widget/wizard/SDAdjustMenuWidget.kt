/*
 * Builds a horizontal menu of adjust items from itemsList and shows, in a second container, the
 * editor (a slider or a text widget) for whichever item is selected. Assigning itemsList posts a
 * rebuild that creates one menu item view per entry, prepares shared pinch, resize, rotate and
 * text widgets, and wires a selection callback on each item. Selection and enabled state live in
 * the AdjustUI entries themselves, and after each change every menu item view redraws from them
 * through updateViewData. The rebuild copies listener and config into the prepared widgets, so
 * they should be set before itemsList is assigned.
 */
package com.android.app.ui.widget.wizard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.app.entity.wizard.ConfigInterface
import com.android.app.entity.wizard.effect.EffectAttributeEntity
import com.android.app.ui.widget.wizard.utils.animations.BaseAnimations
import com.dorvonix.R
import com.dorvonix.databinding.SdAdjustMenuLayoutBinding

class SDAdjustMenuWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent attaches the layout's views to the widget, so both containers
     * exist from construction on.
     */
    private val binding = SdAdjustMenuLayoutBinding.inflate(LayoutInflater.from(context), this)

    var listener: SDAdjustItemListener? = null
    var config: ConfigInterface? = null

    /**
     * Every assignment, even of the same list, rebuilds all item views; changing entries in place
     * does not.
     */
    var itemsList: List<AdjustUI> = arrayListOf()
        set(value) {
            field = value
            updateViewItems()
        }

    /**
     * These prepared widgets are replaced on each rebuild and stay null when no entry has the
     * matching icon type; currentSliderWidget is the slider shown by the latest selection.
     */
    var defaultPinchWidget: SDAdjustSliderItemWidget? = null
    var resizePinchWidget: SDAdjustSliderItemWidget? = null
    var defaultRotateWidget: SDAdjustSliderItemWidget? = null
    var defaultTextWidget: SDAdjustTextItemWidget? = null
    var currentSliderWidget: SDAdjustSliderItemWidget? = null
    /**
     * Read only during rebuild; when true, the ZOOM entry gets no pinch widget.
     */
    private var disableZoomGesture = false

    /**
     * Returns wrap-content params that carry only horizontal margins.
     */
    private fun getItemsParams(marginStart: Int, marginEnd: Int): LinearLayout.LayoutParams {
        val marginsParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )

        marginsParams.setMargins(marginStart, 0, marginEnd, 0)

        return marginsParams
    }

    // Spreads the items evenly over the free width; outer items get a full margin on their outer side
    private fun getParams(index: Int): LinearLayout.LayoutParams {
        // Example: width 320 px, 3 items of 80 px gives freeSpace 80 and margin 20; the first item
        // gets 20/10, the middle 10/10 and the last 10/20, so every gap and both edges measure 20.
        // Width is 0 before layout, which makes freeSpace negative and selects the fixed minimum
        // margin.
        val itemsWidth = resources.getDimensionPixelSize(R.dimen.adjust_items_size) * itemsList.size
        val freeSpace = width - itemsWidth
        val margin = if (freeSpace > 0) {
            freeSpace / (itemsList.size + 1)
        } else {
            resources.getDimensionPixelSize(R.dimen.adjust_items_min_side_margin)
        }

        // With a single item, index 0 wins, so it gets a full start margin and only half an end
        // margin.
        return when (index) {
            0 -> getItemsParams(margin, margin / 2)
            itemsList.lastIndex -> getItemsParams(margin / 2, margin)
            else -> getItemsParams(margin / 2, margin / 2)
        }
    }

    /**
     * post runs the rebuild later on the UI thread, so width in getParams is read then, not at
     * assignment. An empty list leaves the current views untouched.
     */
    private fun updateViewItems() = post {
        if (itemsList.isNotEmpty()) {
            binding.adjustItemsContainer.removeAllViews()
            binding.adjustParamsContainer.removeAllViews()

            itemsList.forEachIndexed { index, item ->
                val adjustItem = SDAdjustMenuItemWidget(context)
                adjustItem.bind(item)

                // TEXT entries only prepare the shared text widget; the other branches prepare
                // sliders for ZOOM, RESIZE, ANGLE or ROTATION entries.
                if (item.shaderConfig.type == EffectAttributeEntity.Type.TEXT) {
                    defaultTextWidget = SDAdjustTextItemWidget(context).apply {
                        fxAttribute = item.shaderConfig
                        listener = this@SDAdjustMenuWidget.listener
                        config = this@SDAdjustMenuWidget.config
                    }
                } else {
                    if (!disableZoomGesture && item.shaderConfig.iconType == AdjustUI.AdjustItemType.ZOOM.iconType) {
                        defaultPinchWidget = SDAdjustSliderItemWidget(context).apply {
                            fxAttribute = item.shaderConfig
                        }

                        val barValue = item.shaderConfig.floatValue

                        // An entry without a float value starts its slider at 0.0.
                        defaultPinchWidget?.attributeValue = barValue ?: 0.0
                        defaultPinchWidget?.listener = listener
                    }

                    if (item.shaderConfig.iconType == AdjustUI.AdjustItemType.RESIZE.iconType) {
                        resizePinchWidget = SDAdjustSliderItemWidget(context).apply {
                            fxAttribute = item.shaderConfig
                        }

                        val barValue = item.shaderConfig.floatValue

                        resizePinchWidget?.attributeValue = barValue ?: 0.0
                        resizePinchWidget?.listener = listener
                    }

                    if (item.shaderConfig.iconType == AdjustUI.AdjustItemType.ANGLE.iconType ||
                        item.shaderConfig.iconType == AdjustUI.AdjustItemType.ROTATION.iconType
                    ) {
                        defaultRotateWidget = SDAdjustSliderItemWidget(context).apply {
                            fxAttribute = item.shaderConfig
                        }

                        val barValue = item.shaderConfig.floatValue ?: 0.0

                        defaultRotateWidget?.attributeValue = barValue
                        defaultRotateWidget?.listener = listener
                    }

                    // Pushed after each non-text entry, so whichever prepared widgets exist carry
                    // the current config.
                    defaultPinchWidget?.config = this.config
                    resizePinchWidget?.config = this.config
                    defaultRotateWidget?.config = this.config
                }

                // The callback captures this iteration's item, and the editor built on selection
                // comes from item, while model only gates the enabled and selected checks.
                adjustItem.listener = 
                    object : SDAdjustMenuItemWidget.SDItemSelectedListener {
                        override fun onItemSelected(model: AdjustUI?) {
                            // For a disabled entry no editor is shown; a selected one is only
                            // deselected.
                            if (model?.enabled == true) {
                                // Tapping the already selected item keeps its existing slider and
                                // state.
                                if (model?.selected == true) return

                                // Equality picks the tapped entry as the only selected one.
                                itemsList.map {
                                    it.selected = it == model
                                }

                                // The old editor is dropped first; FLOAT entries get a fresh
                                // slider, TEXT entries reuse defaultTextWidget from the last
                                // rebuild, and any other type leaves the container empty.
                                binding.adjustParamsContainer.removeAllViews()
                                currentSliderWidget = null

                                if (item.shaderConfig.type == AdjustUI.AdjustSubItemType.FLOAT.type) {
                                    currentSliderWidget = SDAdjustSliderItemWidget(context)
                                        .apply {
                                            fxAttribute = item.shaderConfig
                                        }

                                    currentSliderWidget?.listener = listener
                                    currentSliderWidget?.config = config

                                    binding.adjustParamsContainer.addView(currentSliderWidget)
                                } else if (item.shaderConfig.type == AdjustUI.AdjustSubItemType.TEXT.type) {
                                    binding.adjustParamsContainer.addView(defaultTextWidget)
                                }

                                BaseAnimations.fadeIn(binding.adjustParamsContainer, true)

                                // Redraws every menu item view so the selection marks match the
                                // entries.
                                binding.adjustItemsContainer.childCount.let { itemsCount ->
                                    (0..itemsCount).forEach { index ->
                                        if (binding.adjustItemsContainer.getChildAt(index) is SDAdjustMenuItemWidget) {
                                            (binding.adjustItemsContainer.getChildAt(index) as SDAdjustMenuItemWidget).updateViewData()
                                        }
                                    }
                                }

                                // The outer listener receives the key of the chosen entry.
                                listener?.onItemSelected(item.shaderConfig.key)
                            } else if (model?.selected == true) {
                                itemsList.find {
                                    it == model
                                }?.selected = false
                            }
                        }
                    }
                

                // Each item view is added with the margins computed for its position.
                binding.adjustItemsContainer.addView(
                    adjustItem,
                    getParams(index)
                )
            }
        }
    }

    /**
     * Only removes the editor; selection flags and currentSliderWidget stay as they are.
     */
    fun closeSliders() {
        binding.adjustParamsContainer.removeAllViews()
    }

    /**
     * Entries whose key equals the ROTATION or RESIZE icon type are disabled, every entry is
     * deselected, and then the item views redraw.
     */
    fun disableLayoutItems() {
        itemsList.forEach {
            if (it.shaderConfig.key == AdjustUI.AdjustItemType.ROTATION.iconType ||
                it.shaderConfig.key == AdjustUI.AdjustItemType.RESIZE.iconType
            ) {
                it.enabled = false
            }
            it.selected = false
        }

        binding.adjustItemsContainer.childCount.let { count ->
            (0..count).forEach { index ->
                if (binding.adjustItemsContainer.getChildAt(index) is SDAdjustMenuItemWidget) {
                    (binding.adjustItemsContainer.getChildAt(index) as SDAdjustMenuItemWidget).updateViewData()
                }
            }
        }
    }

    /**
     * Re-enables and deselects only the entries whose key matches ROTATION or RESIZE; other
     * entries keep their selection.
     */
    fun enableLayoutItems() {
        itemsList.forEach {
            if (it.shaderConfig.key == AdjustUI.AdjustItemType.ROTATION.iconType ||
                it.shaderConfig.key == AdjustUI.AdjustItemType.RESIZE.iconType
            ) {
                it.enabled = true
                it.selected = false
            }
        }

        binding.adjustItemsContainer.childCount.let { count ->
            (0..count).forEach { index ->
                if (binding.adjustItemsContainer.getChildAt(index) is SDAdjustMenuItemWidget) {
                    (binding.adjustItemsContainer.getChildAt(index) as SDAdjustMenuItemWidget).updateViewData()
                }
            }
        }
    }

    /**
     * Selects the first ZOOM entry and shows a slider for it when its type is FLOAT; returns null
     * when no entry matches and Unit otherwise. Unlike a tap, it does not check enabled and does
     * not notify listener.
     */
    fun selectDefaultItem(): Unit? = itemsList.find {
        it.shaderConfig.iconType == AdjustUI.AdjustItemType.ZOOM.iconType
    }?.let { item ->
        itemsList.map {
            it.selected = it == item
        }

        binding.adjustParamsContainer.removeAllViews()

        if (item.shaderConfig.type == AdjustUI.AdjustSubItemType.FLOAT.type) {
            currentSliderWidget = SDAdjustSliderItemWidget(context)
                .apply {
                    fxAttribute = item.shaderConfig
                }

            currentSliderWidget?.listener = listener
            currentSliderWidget?.config = config

            binding.adjustParamsContainer.addView(currentSliderWidget)
        }

        BaseAnimations.fadeIn(binding.adjustParamsContainer, true)

        binding.adjustItemsContainer.childCount.let { itemsCount ->
            (0..itemsCount).forEach { index ->
                if (binding.adjustItemsContainer.getChildAt(index) is SDAdjustMenuItemWidget) {
                    (binding.adjustItemsContainer.getChildAt(index) as SDAdjustMenuItemWidget).updateViewData()
                }
            }
        }
    }
}
