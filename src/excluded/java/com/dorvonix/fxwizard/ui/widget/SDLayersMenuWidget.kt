package com.dorvonix.fxwizard.ui.widget

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvonix.R
import kotlin.math.abs
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * [ConstraintLayout]: Layers menu widget.
 */
@ExperimentalUnsignedTypes
class SDLayersMenuWidget : ConstraintLayout {
    companion object {
        const val LONG_CLICK_GESTURE_TIME = 1000L

        const val RESIZE_ANIMATION_TIME = 500L

        // Max number of layers.
        const val LAYERS_LIMIT = 3
    }

    // Current list of layers.
    internal val layersList = mutableListOf<SDLayerItemWidget>()

    // Used to communicate menu events.
    var listener: SDLayersMenuListener? = null

    // Keep track of previous X position to detect swipes.
    private var startingX = 0f

    // Keep track of previous Y position to detect swipes.
    private var startingY = 0f

    // The layer image used when dragging an item.
    private var shadowLayer: SDLayerItemWidget? = null

    // True while a drag is in progress; prevents long clicks from
    // setting up the layer as a "deletion" layer.
    private var isDragging = false

    // Listener for drag&drop events triggered on layers in the "drag & drop" area.
    private val dragListen = View.OnDragListener { v, event -> onDrag(this, v, event) }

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
     * Collapse the layer selection animation.
     */
    private fun collapseLayers() {
        // Disable deletion mode.
        disableDeletionMode()

        // Hide layers.
        findViewById<ExpandableLayout>(R.id.expandableRoot).collapse()

        // Re-activate clipping.
        setClipping(true)

        // Change the top layer image.
        findViewById<SDLayerItemWidget>(R.id.layersTop).setCustomImage(R.drawable.ic_layers_clear)
    }

    /**
     * This only notifies the listener; no view is added here. It is ignored at LAYERS_LIMIT.
     */
    private fun createNewLayer() {
        // Prevent the user from adding more than N layers.
        if (layersList.size >= LAYERS_LIMIT) return

        listener?.onLayerAdded()
    }

    /**
     * Detect and handle different states of a drag and drop interaction.
     */
    private fun onDrag(menu: SDLayersMenuWidget, v: View, event: DragEvent): Boolean {
        // Handled actions return true, except DRAG_STARTED, which accepts only plain-text clips.
        var result = true

        when (event.action) {
            // Do we accept this drag & drop action?
            // In this case, only accepts if it's a text action.
            DragEvent.ACTION_DRAG_STARTED -> result = event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)

            // Do something when we receive an event that we care about.
            DragEvent.ACTION_DRAG_ENTERED -> {
                (v as? SDLayerItemWidget).let { middleLayer ->
                    // Only add the shadow layer image if we are over an actual layer.
                    if (middleLayer != null) {
                        // Retrieve the index of the current layer.
                        val hoverPosition =
                            findViewById<LinearLayout>(R.id.dragAndDropContainer).indexOfChild(
                                middleLayer
                            )
                        // Only add the shadow image if we are over an existing item.
                        if (hoverPosition != -1 && hoverPosition <= findViewById<LinearLayout>(R.id.layersContainer).childCount) {
                            // Add a shadow layer at the current index.
                            shadowLayer = SDLayerItemWidget(context)
                            // Drop areas sit in a separate container, one more than the layers
                            // (one from init, then one per layer). A drop-area index maps onto a
                            // layer slot, and an index equal to childCount appends at the end.
                            shadowLayer?.let {
                                // Invisible but still laid out, so it opens a gap at the hover
                                // slot without drawing anything.
                                it.visibility = INVISIBLE
                                findViewById<LinearLayout>(R.id.layersContainer).addView(
                                    it,
                                    hoverPosition
                                )
                                it.expand(false)
                            }
                        }
                    }
                }
                v.invalidate()
            }

            // Handle the case we are leaving the drag and drop context.
            DragEvent.ACTION_DRAG_EXITED -> {
                removeShadowLayer(menu)
                v.invalidate()
            }

            // Handle the ending of the drag and drop interaction.
            DragEvent.ACTION_DROP -> {
                // Retrieve and remove the index of the "shadow layer".
                var index = findViewById<LinearLayout>(R.id.layersContainer)
                    .indexOfChild(menu.shadowLayer)
                // The shadow index must be read before this call, because removing the shadow
                // clears shadowLayer and its slot. After removal the container again holds only
                // the layers, so index is a position among them.
                removeShadowLayer(menu)

                // Get the layer that is being dropped on the sequence of layers.
                val itemData = event.clipData.getItemAt(0)
                // The clip text is the 1-based layerNumber written in startDragAndDropAction. It
                // is matched against the same numbering, which updateLayers keeps in list order.
                val layerDataTag = itemData.text

                // Get the dragged layer.
                val draggedLayer = layersList.find { it.layerNumber.toString() == layerDataTag }

                // Get the target layer "at position".
                val targetLayer = v as? SDLayerItemWidget

                // Taken after the shadow is gone, so it is comparable with index. Equal values
                // mean the layer was dropped on its own slot and nothing moves.
                val draggedLayerPosition =
                    findViewById<LinearLayout>(R.id.layersContainer).indexOfChild(draggedLayer)

                // Only swap layers if they are different.
                if (draggedLayer != null && targetLayer != null && draggedLayerPosition != index) {
                    // Move the dragged layer to the position of the target layer.
                    findViewById<LinearLayout>(R.id.layersContainer).removeView(draggedLayer)

                    // The index has to be recalculated if we move the layer from left to right.
                    val movingToRight = index >= draggedLayerPosition
                    // The dragged layer was removed just above, so every child after its old slot
                    // moved left by one. For example, with A, B, C at 0, 1, 2, dropping A at
                    // shadow index 2 leaves B, C, and index 1 puts A between them.
                    if (movingToRight) index--

                    findViewById<LinearLayout>(R.id.layersContainer).addView(draggedLayer, index)

                    // Rebuild the full list of layers.
                    menu.layersList.clear()
                    // The list is rebuilt from the container's view order so that layersList
                    // matches what is shown. Children that are not SDLayerItemWidget are skipped.
                    val size = findViewById<LinearLayout>(R.id.layersContainer).childCount - 1
                    for (i in 0..size) {
                        if (findViewById<LinearLayout>(R.id.layersContainer).getChildAt(i) is SDLayerItemWidget) {
                            menu.layersList.add(
                                findViewById<LinearLayout>(R.id.layersContainer).getChildAt(i) as SDLayerItemWidget
                            )
                        }
                    }
                }

                // Update layer position and call listener.
                updateLayers()
                // This runs for every drop, including drops where nothing moved. newPosition is
                // the index after the left-to-right adjustment.
                listener?.onLayerMoved(draggedLayerPosition, index)
            }

            // Remove the shadow layer when the drag ends.
            DragEvent.ACTION_DRAG_ENDED -> {
                removeShadowLayer(menu)
                v.invalidate()
            }

            else -> {
                // Any action not listed above, such as ACTION_DRAG_LOCATION, lands here and
                // returns false.
                Log.e("DragDrop", "Unknown action type received by OnDragListener.")
                result = false
            }
        }

        return result
    }

    /**
     * Remove the "shadow layer" image if necessary.
     */
    private fun removeShadowLayer(menu: SDLayersMenuWidget) {
        // Remove the "shadow layer" image if necessary.
        if (menu.shadowLayer != null) {
            // Nulling the field makes later calls no-ops; this runs from EXITED, DROP and ENDED,
            // which can all fire for one drag.
            findViewById<LinearLayout>(R.id.layersContainer).removeView(menu.shadowLayer)
            menu.shadowLayer = null
        }
    }

    /**
     * Expand the layer selection animation.
     */
    private fun expandLayers() {
        findViewById<ExpandableLayout>(R.id.expandableRoot).expand()

        findViewById<SDLayerItemWidget>(R.id.layersTop).setCustomImage(R.drawable.ic_layers)
    }

    // Position of the current selected layer (-1 if no layer selected).
    private val currentSelectedLayerPosition: Int
        get() {
            // This returns the first layer that is selected or in deletion mode, or -1 when none
            // is.
            for (i in layersList.indices) {
                if (layersList[i].currentMode == SDLayerItemWidget.LayerMode.SELECTED_MODE || layersList[i].currentMode == SDLayerItemWidget.LayerMode.DELETION_MODE) {
                    return i
                }
            }
            return -1
        }

    /**
     * Layout inflater for the Sequence Designer layers menu.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is attached to this view, so the findViewById calls below resolve inside it.
        inflater.inflate(R.layout.sd_layers_menu_layout, this, true)

        // Disable parent clipping to prevent child clipping.
        setClipping(false)

        // Setup the creation of new layers.
        findViewById<SDLayerItemWidget>(R.id.addLayer).setOnClickListener { createNewLayer() }

        // Setup the expanded menu listener.
        findViewById<SDLayerItemWidget>(R.id.layersTop).setOnClickListener {
            if (findViewById<ExpandableLayout>(
                    R.id.expandableRoot
                ).isExpanded
            ) {
                collapseLayers()
            } else {
                expandLayers()
            }
        }

        // Set up the expandable layout.
        setupExpandableLayoutListener()


        // Create the first drop area.
        addLayer(
            isDragAndDropLayer = true,
            animate = true,
            activateFirstLayer = true
        )

    }

    /**
     * Change the clipping setting of the layers menu.
     */
    private fun setClipping(setClip: Boolean) {
        // With clipping off, children can draw outside this view's bounds.
        setClipChildren(setClip)
        setClipToPadding(setClip)

        // Refresh deletion icons (if needed).
        for (layer in layersList) {
            if (layer.currentMode == SDLayerItemWidget.LayerMode.DELETION_MODE)
                layer.animateDeleteIcon(!setClip, setClip)
        }
    }

    /**
     * Change the current selected layer state and inform the listener.
     */
    private fun setLayerItemMode(selectedLayer: SDLayerItemWidget, mode: SDLayerItemWidget.LayerMode) {
        // Do nothing if an animation is already in progress.
        if (layersList.find { it.isAnimationInProgress == true } != null) return

        // For all the LayerItems.
        for (l in layersList) {
            if (l == selectedLayer) {
                // For all selected items.
                when (mode) {
                    SDLayerItemWidget.LayerMode.SELECTED_MODE -> {
                        l.setSelectionMode()

                        // Inform the listener of the selected layer change.
                        listener?.onLayerSelected(currentSelectedLayerPosition)
                    }

                    SDLayerItemWidget.LayerMode.DELETION_MODE -> {
                        l.setDeletionMode()

                        // Inform the listener of the selected layer change.
                        listener?.onLayerSelected(currentSelectedLayerPosition)
                    }

                    else -> l.setDefaultMode()
                }
            } else {
                // Reset all the other items.
                l.setDefaultMode()
            }
        }
    }

    /**
     * Set up interactions on an item layer: drag & drop detection + long clicks.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setUpLayerSelection(b: SDLayerItemWidget) {
        // Manage swipes to trigger a drag & drop action.
        b.setOnTouchListener { v, event ->
            if (b.isViewEnabled) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Set us to selection mode.
                        setLayerItemMode(b, SDLayerItemWidget.LayerMode.SELECTED_MODE)
                        // Reset the dragging flag status.
                        isDragging = false
                        startingX = event.rawX
                        startingY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val newX = startingX - event.rawX
                        val newY = startingY - event.rawY
                        // The threshold is 100 raw pixels on either axis. Dragging needs at least
                        // two layers, and isDragging lets this start only once per gesture, until
                        // the next ACTION_DOWN.
                        if ((abs(newX) > 100 || abs(newY) > 100) && layersList.size > 1 && !isDragging) {
                            // We are dragging: a layer in deletion mode is switched back to selection mode first.
                            isDragging = true
                            if (b.currentMode == SDLayerItemWidget.LayerMode.DELETION_MODE) {
                                setLayerItemMode(b, SDLayerItemWidget.LayerMode.SELECTED_MODE)
                                // The drag starts 500 ms later, giving the switch out of deletion
                                // mode time to run. setLayerItemMode ignores calls while any layer
                                // is animating.
                                Handler().postDelayed({ startDragAndDropAction(v, b) }, 500)
                            } else {
                                startDragAndDropAction(v, b)
                            }

                        }
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so the long click listener still
            // receives it.
            false
        }

        // Manage long click events: they are used to select "for deletion" layers.
        b.setOnLongClickListener { v ->
            if (!isDragging && b.isViewEnabled && layersList.size > 1) {
                // This is skipped once a drag has begun in this gesture, so a long press during a
                // swipe does not enter deletion mode.
                setLayerItemMode(b, SDLayerItemWidget.LayerMode.DELETION_MODE)
                // Turning clipping off also animates the delete icon of layers now in deletion
                // mode.
                setClipping(false)
            }
            false
        }

        // Remove this layer on a confirmed deletion action.
        b.setListener(object : SDLayerItemWidget.SDDeletedListener {
            override fun onDeleteClicked() {
                // Removal only happens if the listener invokes the given function. With no
                // listener, nothing is removed.
                listener?.onDeleteClicked {
                    // The drop-area index must be looked up while b is still in layersContainer;
                    // after its removal indexOfChild returns -1.
                    b.collapse(true) {
                        listener?.onLayerRemoved()

                        // Remove the drop area at the same position as this layer.
                        findViewById<LinearLayout>(R.id.dragAndDropContainer).removeViewAt(
                            findViewById<LinearLayout>(
                                R.id.layersContainer
                            ).indexOfChild(b)
                        )
                        // This must follow the drop-area removal, which reads b's index in this
                        // container.
                        findViewById<LinearLayout>(R.id.layersContainer).removeView(b)
                        layersList.remove(b)
                        updateLayers()
                    }
                }
            }
        })
    }

    /**
     * Clipping is turned off only once expansion reaches 1.0. collapseLayers turns it back on when
     * collapse starts.
     */
    private fun setupExpandableLayoutListener() {
        // Listen to the expandable root expansion changes.
        findViewById<ExpandableLayout>(R.id.expandableRoot).setOnExpansionUpdateListener { expansionFraction, _ ->
            if (expansionFraction == 1.0f) {
                // When the expansion is completed, disable clipping.
                setClipping(false)
            }
        }
    }

    /**
     * Trigger the start of the Drag&Drop action.
     */
    private fun startDragAndDropAction(v: View, layer: SDLayerItemWidget) {
        // Show the drop area.
        findViewById<LinearLayout>(R.id.dragAndDropContainer).visibility = VISIBLE

        // Start the Drag&Drop operation.
        val data = ClipData.newPlainText("Layer", layer.layerNumber.toString())

        val shadow =
            LayerDragShadowBuilder(layer)
        // startDragAndDrop exists from API 24; older versions use startDrag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            v.startDragAndDrop(data, shadow, null, 0)
        } else {
            v.startDrag(data, shadow, null, 0)
        }
    }

    /**
     * Update and refresh all layer items (numbering + add button).
     */
    internal fun updateLayers() {
        // Update the layer items numbers.
        layersList.forEachIndexed { i, layer -> layer.layerNumber = i + 1 }

        // Select the first item if no layer is selected.
        if (layersList.isNotEmpty() && layersList.find {
                // Deletion mode counts as selected, so a layer marked for deletion keeps the
                // selection.
                it.currentMode == SDLayerItemWidget.LayerMode.SELECTED_MODE || it.currentMode == SDLayerItemWidget.LayerMode.DELETION_MODE
            } == null) {
            setLayerItemMode(layersList.first(), SDLayerItemWidget.LayerMode.SELECTED_MODE)
        }

        // Refresh the "add layer" item.
        val addLayerLayer = findViewById<SDLayerItemWidget>(R.id.addLayer)
        // At LAYERS_LIMIT (3) the add button collapses, and it expands again after a removal.
        if (layersList.size >= LAYERS_LIMIT) {
            // Hide the add button.
            addLayerLayer.collapse()
        } else {
            addLayerLayer.expand()
        }
    }

    /**
     * Create a new layer and select it.
     */
    fun addLayer() {
        // Add the new layer without animation and select it.
        addLayer(isDragAndDropLayer = false, animate = false, activateFirstLayer = true)

        // Create a drop area at the end.
        addLayer(isDragAndDropLayer = true, animate = true, activateFirstLayer = true)
    }

    /**
     * Add multiple layers with the given render buffers.
     */
    fun addMultipleLayers(layers: MutableList<UByteArray?>) {
        // Each buffer adds a layer and then its drop area, keeping drop areas at one more than
        // layers. Layers are not selected one by one; updateLayers selects the first if none is
        // selected.
        layers.forEach {
            // Don't animate any layers.
            addLayer(
                isDragAndDropLayer = false,
                animate = false,
                activateFirstLayer = false
            ).setRenderViewBuffer(it)

            // Create a drop area at the end.
            addLayer(
                isDragAndDropLayer = true,
                animate = true,
                activateFirstLayer = true
            )
        }
    }

    /**
     * Turn off all the deletion mode layers.
     */
    fun disableDeletionMode() {
        for (i in layersList.indices) {
            if (layersList[i].currentMode == SDLayerItemWidget.LayerMode.DELETION_MODE) setLayerItemMode(
                layersList[i], SDLayerItemWidget.LayerMode.SELECTED_MODE
            )
        }
    }

    /**
     * Select the layer at the given position.
     */
    fun selectLayer(position: Int) {
        // Out-of-range positions, including negative ones, are ignored.
        if (position in layersList.indices) {
            setLayerItemMode(layersList[position], SDLayerItemWidget.LayerMode.SELECTED_MODE)
        }
    }

    /**
     * Set this Widget's interaction enabled or not.
     */
    override fun setEnabled(isEnabled: Boolean) {
        findViewById<SDLayerItemWidget>(R.id.addLayer).isEnabled = isEnabled
        for (layer in layersList) {
            layer.isEnabled = isEnabled
        }
    }


    fun updateLayerRender(layer: UByteArray?) {
        // This needs a selected or deletion-mode layer; with none, the position is -1 and the list
        // access throws.
        layersList[currentSelectedLayerPosition].setRenderViewBuffer(layer)
    }

    private fun addLayer(
        isDragAndDropLayer: Boolean,
        animate: Boolean,
        activateFirstLayer: Boolean
    ): SDLayerItemWidget {
        // Create a brand new layer.
        val createdLayer = SDLayerItemWidget(context)
        // Drop-area layers are only used as drag & drop targets.
        if (isDragAndDropLayer) {
            createdLayer.expand(false)

            // Does not display any image and only let us use it for Drag&Drop actions.
            createdLayer.setLayerImage(android.R.color.transparent)
            // Only drop areas get the drag listener; real layers start drags but do not receive
            // drops.
            createdLayer.setOnDragListener(dragListen)

            findViewById<LinearLayout>(R.id.dragAndDropContainer).addView(createdLayer)
        } else {
            // Add the layer view at the end of the list.
            findViewById<LinearLayout>(R.id.layersContainer).addView(createdLayer)

            // Set up the interactions on this layer: drag & drop detection + long clicks.
            layersList.add(createdLayer)
            // Interaction is wired before the layer expands, so it responds as soon as it is
            // shown.
            setUpLayerSelection(createdLayer)
            createdLayer.expand(animate)

            // Reset all other layers and activate the currently added layer.
            if (activateFirstLayer) {
                setLayerItemMode(createdLayer, SDLayerItemWidget.LayerMode.SELECTED_MODE)
            }
            // This renumbers every layer and refreshes the add button after each real layer is
            // added.
            updateLayers()
        }
        return createdLayer
    }


    /**
     * Interface used to communicate events from the Layer Menu.
     */
    interface SDLayersMenuListener {
        /**
         * Triggered when a new layer is added.
         */
        fun onLayerAdded()

        /**
         * Triggered when a layer is deleted.
         */
        fun onLayerRemoved()

        /**
         * Triggered when a layer is selected.
         */
        fun onLayerSelected(selectedLayerPosition: Int)

        /**
         * Triggered when a layer is moved to another position.
         */
        fun onLayerMoved(oldPosition: Int, newPosition: Int)

        /**
         * Ask for the deletion of a layer; the given function performs the removal.
         */
        fun onDeleteClicked(function: () -> Unit)
    }
}
