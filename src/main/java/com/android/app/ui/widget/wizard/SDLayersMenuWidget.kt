/*
 * Shows a menu of numbered layer items inside an expandable panel, and lets the user add, select,
 * delete and reorder layers by drag and drop, reporting each change to a listener. Each real layer
 * is held in both layersList and layersContainer. A parallel dragAndDropContainer holds
 * transparent drop targets: one is added at init and one after each real layer, and a target's
 * index is the insertion point in layersContainer. Every mode change goes through
 * setLayerItemMode, which resets the other items and reports the position from
 * getCurrentSelectedLayerPosition. After each add, remove or move, updateLayers renumbers the
 * items, keeps one of them selected and shows or hides the add button.
 */
package com.android.app.ui.widget.wizard

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.dorvonix.R
import com.dorvonix.databinding.SdLayersMenuLayoutBinding
import kotlin.math.abs
import timber.log.Timber

class SDLayersMenuWidget : ConstraintLayout {

    /**
     * Inflated by a property initializer, which runs before the constructor bodies call init, so
     * init can already use the binding.
     */
    private val binding = SdLayersMenuLayoutBinding.inflate(LayoutInflater.from(context), this)

    var listener: SDLayersMenuListener? = null

    /**
     * Real layers in display order; an item's index here is the position reported to the listener,
     * and its layerNumber is that index plus one.
     */
    private var layersList = mutableListOf<SDLayerItemWidget>()
    /**
     * Invisible placeholder placed in layersContainer while a drag hovers over a drop target,
     * marking where the drop will land; null otherwise.
     */
    private var shadowLayer: SDLayerItemWidget? = null
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used to measure how far a finger has moved.
     */
    private var startingX = 0f
    private var startingY = 0f
    /**
     * Set once a move crosses the threshold, so that a drag starts only once per gesture and a
     * long press cannot enter deletion mode; reset on the next ACTION_DOWN.
     */
    private var isDragging = false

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

    private fun init(context: Context, attrs: AttributeSet?) =
        with(binding) {
            setClipping(false)

            addLayer.setOnClickListener {
                createNewLayer()
            }

            layersTop.setOnClickListener {
                if (expandableRoot.isExpanded) {
                    collapseLayers()
                } else {
                    expandLayers()
                }
            }

            setupExpandableLayoutListener()

            // With no real layer yet, this adds only a drop target, so drop targets always
            // outnumber real layers by one: one for each gap, including both ends.
            addLayer(isDragAndDropLayer = true, animate = true, select = true)
        }

    interface SDLayersMenuListener {
        fun onLayerAdded()
        fun onLayerRemoved()
        fun onLayerSelected(position: Int)
        fun onLayerMoved(oldPosition: Int, newPosition: Int)
        fun onDeleteClicked(callback: () -> Unit)
    }

    /**
     * Adds a selected real layer followed by its drop target; adding them as a pair keeps the two
     * containers aligned.
     */
    fun addLayer() {
        addLayer(isDragAndDropLayer = false, animate = false, select = true)
        addLayer(isDragAndDropLayer = true, animate = true, select = true)
    }

    /**
     * Adds one unselected layer per buffer and renders only the non-null buffers; if nothing was
     * selected before, updateLayers inside addLayer selects the first layer.
     */
    fun addMultipleLayers(config: EffectConfigEntity, buffers: List<UByteArray?>) {
        buffers.forEach { buffer ->
            val layer = addLayer(isDragAndDropLayer = false, animate = false, select = false)
            buffer?.let {
                layer.updateRenderViewBuffer(config = config, buffer = it)
            }
            addLayer(isDragAndDropLayer = true, animate = true, select = true)
        }
    }

    /**
     * Returns any layer in deletion mode to selected mode, so the selection stays on the same
     * layer.
     */
    fun disableDeletionMode() {
        layersList.forEachIndexed { index, layerItemWidget ->
            if (layerItemWidget.currentMode == SDLayerItemWidget.LayerMode.DELETION_MODE) {
                setLayerItemMode(layersList[index], SDLayerItemWidget.LayerMode.SELECTED_MODE)
            }
        }
    }

    /**
     * Positions outside the list are ignored.
     */
    fun selectLayer(position: Int) {
        if (position in layersList.indices)
            setLayerItemMode(layersList[position], SDLayerItemWidget.LayerMode.SELECTED_MODE)
    }

    /**
     * Needs a selected layer, because the position lookup returns -1 when none is selected; a null
     * buffer does nothing.
     */
    fun updateLayerRender(config: EffectConfigEntity, buffer: UByteArray?) {
        buffer?.let {
            layersList[getCurrentSelectedLayerPosition()].updateRenderViewBuffer(
                config = config,
                buffer = buffer
            )
        }
    }

    /**
     * Toggles only the add button and the layer items; super.setEnabled is not called, so this
     * view's own enabled flag stays as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.addLayer.isEnabled = enabled
        layersList.forEach {
            it.isEnabled = enabled
        }
    }

    /**
     * Leaves deletion mode before collapsing, then clips children to the shrinking bounds and
     * swaps the header icon.
     */
    private fun collapseLayers() = with(binding) {
        disableDeletionMode()
        expandableRoot.collapse()
        setClipping(true)
        layersTop.setCustomImage(R.drawable.ic_layers_clear)
    }

    /**
     * Also replays the delete-icon animation on any item in deletion mode, passing the clipping
     * flag and its inverse to animateDeleteIcon.
     */
    private fun setClipping(clipping: Boolean) {
        setClipChildren(clipping)
        setClipToPadding(clipping)
        layersList.forEach {
            if (it.currentMode == SDLayerItemWidget.LayerMode.DELETION_MODE) {
                it.animateDeleteIcon(!clipping, clipping)
            }
        }
    }

    /**
     * At LAYERS_LIMIT nothing happens; otherwise this only notifies the listener, and no view is
     * added here.
     */
    private fun createNewLayer() {
        if (layersList.size >= LAYERS_LIMIT) return
        listener?.onLayerAdded()
    }

    private fun removeShadowLayer() = with(binding) {
        shadowLayer?.let {
            layersContainer.removeView(it)
            shadowLayer = null
        }
    }

    private fun expandLayers() = with(binding) {
        expandableRoot.expand()
        layersTop.setCustomImage(R.drawable.ic_layers)
    }

    /**
     * A drop target is collapsed without animation, made transparent, given the drag listener and
     * added only to dragAndDropContainer. A real layer is added to both layersContainer and
     * layersList, gets touch handling, expands, is selected if requested and is then renumbered.
     * The widget is returned so its buffer can be filled.
     */
    private fun addLayer(
        isDragAndDropLayer: Boolean,
        animate: Boolean,
        select: Boolean
    ): SDLayerItemWidget = with(binding) {
        val layerWidget = SDLayerItemWidget(context)
        if (isDragAndDropLayer) {
            layerWidget.expand(false)
            layerWidget.layerImage = android.R.color.transparent
            layerWidget.setOnDragListener(dragListen)
            dragAndDropContainer.addView(layerWidget)
        } else {
            binding.layersContainer.addView(layerWidget)
            layersList.add(layerWidget)
            setUpLayerSelection(layerWidget)
            layerWidget.expand(animate)
            if (select) setLayerItemMode(layerWidget, SDLayerItemWidget.LayerMode.SELECTED_MODE)
            updateLayers()
        }

        layerWidget
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpLayerSelection(layerWidget: SDLayerItemWidget) {

        // Returning false leaves the event unconsumed, so the long-click listener below still
        // receives the gesture.
        layerWidget.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            if (layerWidget.isViewEnabled) {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        setLayerItemMode(
                            layerWidget,
                            SDLayerItemWidget.LayerMode.SELECTED_MODE
                        )
                        isDragging = false
                        startingX = motionEvent.rawX
                        startingY = motionEvent.rawY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val xDiff = startingX - motionEvent.rawX
                        val yDiff = startingY - motionEvent.rawY
                        // The threshold is 100 pixels on either axis; for example, moving from
                        // (200, 300) to (200, 180) gives yDiff 120 and starts a drag, but only
                        // when there are at least two layers.
                        if (abs(xDiff) > 100 || abs(yDiff) > 100) {
                            if (layersList.size > 1 && !isDragging) {
                                isDragging = true
                                // A layer in deletion mode is first switched back to selected
                                // mode, and the drag starts RESIZE_ANIMATION_TIME (500 ms) later.
                                if (layerWidget.currentMode == SDLayerItemWidget.LayerMode.DELETION_MODE) {
                                    setLayerItemMode(
                                        layerWidget,
                                        SDLayerItemWidget.LayerMode.SELECTED_MODE
                                    )
                                    Handler().postDelayed({
                                        startDragAndDropAction(view, layerWidget)
                                    }, RESIZE_ANIMATION_TIME)
                                } else {
                                    startDragAndDropAction(view, layerWidget)
                                }
                            }
                        }
                    }
                }
            }

            false
        }

        layerWidget.setOnLongClickListener {
            // Deletion mode is entered only if no drag started during this gesture and more than
            // one layer exists; clipping is then turned off.
            if (!isDragging && layerWidget.isViewEnabled && layersList.size > 1) {
                setLayerItemMode(layerWidget, SDLayerItemWidget.LayerMode.DELETION_MODE)
                setClipping(false)
            }
            false
        }

        layerWidget.listener = object : SDLayerItemWidget.SDDeletedListener {
            override fun onDeleteClicked() {
                // The host decides whether to delete; its callback collapses the item with
                // animation, and the removal runs when that animation ends.
                listener?.onDeleteClicked {
                    layerWidget.collapse(true) {
                        listener?.onLayerRemoved()
                        with(binding) {
                            // The drop target at the layer's index is removed first, because that
                            // index can be read only while the layer is still a child; this keeps
                            // the two containers in step.
                            dragAndDropContainer.removeViewAt(layersContainer.indexOfChild(layerWidget))
                            layersContainer.removeView(layerWidget)
                        }
                        layersList.remove(layerWidget)
                        // Renumbers the remaining layers and selects the first one if the deleted
                        // layer held the selection.
                        updateLayers()
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the first layer in selected or deletion mode, or -1 if there is none;
     * for example, modes [default, deletion, default] give 1.
     */
    private fun getCurrentSelectedLayerPosition(): Int {
        var selectedPosition = -1
        var selectionFound = false
        layersList.forEachIndexed { index, layer ->
            if (!selectionFound) {
                if (layer.currentMode == SDLayerItemWidget.LayerMode.SELECTED_MODE
                    || layer.currentMode == SDLayerItemWidget.LayerMode.DELETION_MODE
                ) {
                    selectedPosition = index
                    selectionFound = true
                }
            }
        }
        return selectedPosition
    }

    private fun setLayerItemMode(
        selectedLayer: SDLayerItemWidget,
        mode: SDLayerItemWidget.LayerMode
    ) {
        // If any layer is still animating, the whole call is dropped, with no mode change and no
        // listener callback. Otherwise every other layer is reset to default, so at most one layer
        // is in a non-default mode.
        if (layersList.find { it.isAnimationInProgress() == true } == null) {
            layersList.forEach { layer ->
                if (layer == selectedLayer) {
                    when (mode) {
                        SDLayerItemWidget.LayerMode.SELECTED_MODE -> {
                            layer.setSelectionMode()
                            listener?.onLayerSelected(getCurrentSelectedLayerPosition())

                        }

                        SDLayerItemWidget.LayerMode.DELETION_MODE -> {
                            layer.setDeletionMode()
                            listener?.onLayerSelected(getCurrentSelectedLayerPosition())
                        }

                        else -> layer.setDefaultMode()
                    }
                } else {
                    layer.setDefaultMode()
                }
            }
        }
    }

    /**
     * Once expansion reaches 100 percent, clipping is turned off so children can draw outside the
     * bounds; collapseLayers turns it back on.
     */
    private fun setupExpandableLayoutListener() = with(binding.expandableRoot) {
        setOnExpansionUpdateListener { percentage: Float, _ ->
            when (percentage) {
                1.0f -> setClipping(false)
            }
        }
    }

    /**
     * Shows the drop targets and starts a platform drag that carries the layer number as plain
     * text, which the drop handler matches back to a layer; startDragAndDrop is used on API 24 and
     * above, startDrag below.
     */
    private fun startDragAndDropAction(view: View, layerWidget: SDLayerItemWidget) {
        binding.dragAndDropContainer.visibility = View.VISIBLE
        val data = ClipData.newPlainText("Layer", layerWidget.layerNumber.toString())
        val shadow = LayerDragShadowBuilder(layerWidget)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.startDragAndDrop(data, shadow, null, 0)
        } else {
            view.startDrag(data, shadow, null, 0)
        }
    }

    private fun updateLayers() {
        layersList.forEachIndexed { index, sdLayerItemWidget ->
            sdLayerItemWidget.layerNumber = index + 1
        }

        val isAnyLayerSelected = layersList.any {
            it.currentMode == SDLayerItemWidget.LayerMode.SELECTED_MODE || it.currentMode == SDLayerItemWidget.LayerMode.DELETION_MODE
        }
        // Covers the case where the selected layer was removed or no layer was selected, by
        // selecting the first layer.
        if (layersList.isNotEmpty() && !isAnyLayerSelected) {
            setLayerItemMode(layersList.first(), SDLayerItemWidget.LayerMode.SELECTED_MODE)
        }

        // Hides the add button once LAYERS_LIMIT layers exist.
        if (layersList.size >= LAYERS_LIMIT) binding.addLayer.collapse()
        else binding.addLayer.expand()
    }

    /**
     * Attached to every drop target; a target's index in dragAndDropContainer is the slot in
     * layersContainer where a drop lands.
     */
    private val dragListen = OnDragListener { view, event ->
        when (event.action) {
            DragEvent.ACTION_DRAG_ENTERED -> {
                (view as? SDLayerItemWidget)?.let {
                    // With two layers, for example, targets 0, 1 and 2 mean before the first
                    // layer, between the two, and after the last.
                    val index = binding.dragAndDropContainer.indexOfChild(view)
                    // Only add the shadow layer when the layer index is valid.
                    if (index != -1 && index <= binding.layersContainer.childCount) {
                        shadowLayer = SDLayerItemWidget(context).apply {
                            visibility = View.INVISIBLE
                        }
                        binding.layersContainer.addView(shadowLayer, index)
                        shadowLayer?.expand(false)
                    }
                }
                view.invalidate()
                true
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                removeShadowLayer()
                view.invalidate()
                true
            }

            DragEvent.ACTION_DROP -> {
                // Get the index of the shadow layer position before removing the shadow layer.
                var dropIndex = binding.layersContainer.indexOfChild(shadowLayer)
                removeShadowLayer()

                // Get the layer to be moved.
                val item: ClipData.Item = event.clipData.getItemAt(0)
                // The dragged layer is found by matching its number to the text in the ClipData,
                // so the numbers must be current when the drag starts.
                val dragView = layersList.find {
                    it.layerNumber.toString() == item.text
                }
                val targetView = view as? SDLayerItemWidget
                val dragIndex = binding.layersContainer.indexOfChild(dragView)

                // If the drag and drop has been successful, reorder the layers.
                if (dragView != null && targetView != null && dragIndex != dropIndex) {
                    binding.layersContainer.removeView(dragView)
                    // Removing the dragged view shifts later children down by one. For example,
                    // with layers A, B, C, dragging A (index 0) to target 2 gives dropIndex 1 and
                    // the order B, A, C.
                    if (dropIndex >= dragIndex) {
                        dropIndex--
                    }
                    binding.layersContainer.addView(dragView, dropIndex)
                    layersList.clear()
                    // Rebuilds layersList from the container order; getChildAt past the last child
                    // returns null, which the type check skips.
                    for (i in 0..binding.layersContainer.childCount) {
                        if (binding.layersContainer.getChildAt(i) is SDLayerItemWidget) {
                            layersList.add(binding.layersContainer.getChildAt(i) as SDLayerItemWidget)
                        }
                    }
                }

                // Runs for every drop, including when nothing was reordered, in which case the
                // reported indexes may be equal or -1.
                updateLayers()
                listener?.onLayerMoved(dragIndex, dropIndex)

                true
            }

            // Accepts only plain-text drags; returning false here means this target receives no
            // further events for the current drag.
            DragEvent.ACTION_DRAG_STARTED -> event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)

            DragEvent.ACTION_DRAG_ENDED -> {
                // Clears any placeholder left behind when the drag ends outside a target.
                removeShadowLayer()
                view.invalidate()
                true
            }

            else -> {
                Timber.tag("DragDrop").e("Unknown action type received by OnDragListener.")
                false
            }
        }
    }

    companion object {
        /**
         * Maximum number of real layers; both the add button and createNewLayer check it.
         */
        const val LAYERS_LIMIT = 3
        const val LONG_CLICK_GESTURE_TIME = 1000L
        /**
         * Delay before a drag starts from deletion mode, giving the item time to return to
         * selected mode.
         */
        const val RESIZE_ANIMATION_TIME = 500L
    }
}
