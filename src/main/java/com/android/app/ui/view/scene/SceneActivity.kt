/*
 * Runs a scene editor where the user drags, rotates and resizes layout items and zooms the whole
 * canvas, keeping the editor views, the bottom adjust sliders and the view model in step. onCreate
 * reads the scene from the intent, installs listeners and calls setupActions, whose observers
 * drive loading. First initialSceneLiveData leads to initScene, which waits for the editor to be
 * measured and asks for transformations. Then sceneUiModel builds one FxLayoutView per layout,
 * centers them, sets translate limits and loads bitmaps. Gestures and slider changes both end in
 * performMove, performRotate or performResize, and only calls with updateScene true send values to
 * the view model. An empty viewModel.currentItem means no item is selected, and many branches test
 * for that.
 */
package com.android.app.ui.view.scene

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Size
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.android.app.entity.Led
import com.android.app.entity.scene.SceneEntity
import com.android.app.entity.scene.SceneLayoutEntity
import com.android.app.entity.scene.SceneLayoutOrder
import com.android.app.entity.scene.UndoAction
import com.android.app.entity.wizard.ConfigInterface
import com.android.app.entity.wizard.effect.EffectAttributeEntity
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.view.base.BaseActivity
import com.android.app.ui.view.dialog.InputDialogFragment
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.ext.getJson
import com.android.app.ui.widget.EditLayoutInterface
import com.android.app.ui.widget.FxEditLayoutsView
import com.android.app.ui.widget.FxLayoutView
import com.android.app.ui.widget.SDCustomToolbarWidget
import com.android.app.ui.widget.wizard.AdjustUI
import com.android.app.ui.widget.wizard.SDAdjustItemListener
import com.android.app.ui.widget.wizard.SDBottomMenuWidget
import com.android.app.ui.widget.wizard.SDBottomNavigationWidget
import com.dorvonix.R
import com.dorvonix.databinding.ActivitySceneEditorBinding
import com.dorvonix.manager.scene.SceneManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Acts as the bottom navigation listener (save, cancel, undo) and as the editor's gesture listener
 * (drag, move, rotate, scale, select and unselect).
 */
@AndroidEntryPoint(BaseActivity::class)
class SceneActivity: Hilt_SceneActivity(), SDBottomNavigationWidget.SDBottomNavigationListener, FxEditLayoutsView.GestureListener {
    companion object {
        private const val TAG = "SceneActivity"

        private const val EXTRA_SCENE = "scene"
        private const val EXTRA_SCENE_ORDER = "scene_order"
        private const val EXTRA_IS_EDIT = "is_edit"

        /**
         * Passed as the padding argument to updateTranslateLimits once the scene's items are
         * built.
         */
        const val SCENE_MARGIN_MIN = 300f

        /**
         * The scene extra is required, because onCreate reads it back with getSerializable and
         * throws if it is missing or not a SceneEntity. The order and isEdit extras are optional.
         */
        fun getCallingIntent(
            activity: Activity,
            scene: SceneEntity,
            order: SceneLayoutOrder? = null,
            isEdit: Boolean = false
        ): Intent = Intent(activity, SceneActivity::class.java).apply {
            putExtra(EXTRA_SCENE, scene)
            putExtra(EXTRA_SCENE_ORDER, order)
            putExtra(EXTRA_IS_EDIT, isEdit)
        }
    }

    interface SceneListener : Serializable {
        fun onSceneSaved(scene: SceneEntity, name: String)
    }

    private val viewModel: SceneViewModel by viewModels()
    lateinit var binding: ActivitySceneEditorBinding

    private lateinit var fillPaint: Paint
    private lateinit var strokePaint: Paint

    var isEdit: Boolean = false

    @Inject
    lateinit var sceneManager: SceneManager

    /**
     * Scene-level attributes that always come first in the adjust menu. Their floatValue entries
     * are overwritten by slider callbacks and by updateZoomSlider.
     */
    val baseAdjustItems = listOf(
        EffectAttributeEntity.sceneZoom()
    )

    /**
     * setupAdjustMenu replaces these defaults with the selected FxLayoutView's own list, so
     * floatValue writes made through this field change that view's attributes.
     */
    var adjustItems = listOf(
        EffectAttributeEntity.sceneRotation(),
        EffectAttributeEntity.sceneResize()
    )

    /**
     * One dialog instance is shown and hidden again each time genericLoader emits ShowLoader or
     * HideLoader.
     */
    var progressDialog: ProgressDialogFragment = ProgressDialogFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySceneEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing or mistyped scene extra stops the activity with IllegalStateException. A
        // missing order extra is simply null.
        val scene: SceneEntity = intent.extras?.getSerializable(EXTRA_SCENE) as? SceneEntity
            ?: throw IllegalStateException("Scene cannot be null")
        val sceneOrder: SceneLayoutOrder? = intent.extras?.getSerializable(EXTRA_SCENE_ORDER) as? SceneLayoutOrder

        // Missing extras fall back to false, so the activity opens in create mode, where saving
        // asks for a name.
        isEdit = intent.extras?.getBoolean(EXTRA_IS_EDIT, false) ?: false

        // Both paints are later handed to viewModel.loadBitmaps when sceneUiModel arrives, so they
        // must exist before setupActions registers that observer.
        fillPaint = Paint()
        fillPaint.style = Paint.Style.FILL
        strokePaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = ContextCompat.getColor(this, R.color.previewCirclesBorderColor)

        binding.toolbarCustom.listener = object: SDCustomToolbarWidget.SDToolbarListener {
            override fun onBackPressed() {
                this@SceneActivity.onBackPressed()
            }
        }

        setupActions()
        setupBottomNavigation()

        // With the gesture listener set, drag, rotate, scale and selection events from the editor
        // come back to the overrides below.
        binding.sceneEditor.gestureListener = this
        binding.sceneEditor.autoSelectEnabled = true

        viewModel.initSceneManager(scene, sceneOrder)
        // The editor asks for the selected id through this callback, which reads
        // viewModel.currentItem at call time rather than a stored copy.
        binding.sceneEditor.editLayoutInterface = object : EditLayoutInterface {
            override fun getCurrentObjectId(): String {
                return viewModel.currentItem
            }
        }
        // Starts with the per-item sliders disabled because nothing is selected yet.
        // onItemSelected enables them and onItemUnselect disables them again.
        binding.bottomNavigationView.adjustMenu.disableLayoutItems()
    }

    /**
     * Passes the smaller editor side as both width and height, the same basis onDrag uses. For
     * example, a 1080 by 1600 editor gives 1080 and 1080.
     */
    override fun onUndoClicked() {
        val width = binding.sceneEditor.getWidth()
        val height = binding.sceneEditor.getHeight()
        val minSize = min(height, width)
        viewModel.performUndo(minSize, minSize)
    }

    /**
     * Rebuilds the adjust menu for one object, with scene items (zoom) first and then the object's
     * own items. Each list is filtered to attributes whose iconType matches a known
     * AdjustItemType. It then seeds the rotate and resize widgets from stored values and installs
     * the slider listener.
     */
    private fun setupAdjustMenu(objectId: String) {
        // Clears the active slider first, so isAdjustSliderItemActive reports false until a new
        // item is selected in the rebuilt menu.
        binding.bottomNavigationView.adjustMenu.currentSliderWidget = null
        val currentFxLayoutView = binding.sceneEditor.getItem(objectId)
        // If no view exists for objectId (for example an empty id), adjustItems keeps whatever
        // list it held before.
        currentFxLayoutView?.let {
            adjustItems = currentFxLayoutView.adjustItems
        }
        binding.bottomNavigationView.adjustMenu.itemsList = (
            baseAdjustItems.map { AdjustUI(it, isScene = true) }
                .filter {adjustItemUI ->
                    AdjustUI.AdjustItemType.values().any {
                        it.iconType == adjustItemUI.shaderConfig.iconType
                    }
                }
                .toMutableList()
        )

        val layoutAdjustItems = adjustItems.map { AdjustUI(it, isScene = false) }
            .filter{ adjustItemUI ->
                AdjustUI.AdjustItemType.values().any {
                    it.iconType == adjustItemUI.shaderConfig.iconType
                }
            }
            .toMutableList()
        binding.bottomNavigationView.adjustMenu.itemsList += layoutAdjustItems

        // This lookup matches on shaderConfig.key, while the filter above matches on iconType.
        val rotateAdjustItem =
            layoutAdjustItems
                .find { it.shaderConfig.key == AdjustUI.AdjustItemType.ROTATION.iconType }
        val rsRotateItem: Double? = rotateAdjustItem?.shaderConfig?.floatValue?.toDoubleOrNull()
        rsRotateItem?.let {
            binding.bottomNavigationView.adjustMenu.defaultRotateWidget?.attributeValue = it
        }

        val resizeAdjustItem =
            layoutAdjustItems
                .find { it.shaderConfig.key == AdjustUI.AdjustItemType.RESIZE.iconType }
        val rsResizeItem: Double? = resizeAdjustItem?.shaderConfig?.floatValue?.toDoubleOrNull()
        rsResizeItem?.let {
            binding.bottomNavigationView.adjustMenu.resizePinchWidget?.attributeValue = it
        }

        binding.bottomNavigationView.adjustMenu.listener = object : SDAdjustItemListener {
            // Live preview while a slider moves. The value is written into both attribute lists
            // and applied to the view with updateScene false, so the view model is not told.
            // Rotation and resize are ignored when nothing is selected, but zoom applies to the
            // canvas anyway.
            override fun onSliderValueChanged(key: String?, newValue: Double) {
                key?.let {
                    val objectId = viewModel.currentItem
                    val currentFxLayoutView = binding.sceneEditor.getItem(objectId)
                    // Only one of the two lists normally holds a given key, and find returns null
                    // for the other, so the write is skipped there.
                    baseAdjustItems.find { it.iconType == key }?.floatValue = newValue
                    adjustItems.find { it.iconType == key }?.floatValue = newValue
                    when (key) {
                        AdjustUI.AdjustItemType.ROTATION.iconType -> {
                            if (objectId.isNotEmpty()) {
                                rotateItem(item = currentFxLayoutView, rotationAngle = newValue)
                                binding.bottomNavigationView.adjustMenu.defaultRotateWidget
                                    ?.attributeValue = newValue
                            }
                        }

                        AdjustUI.AdjustItemType.RESIZE.iconType -> {
                            if (objectId.isNotEmpty()) {
                                resizeItem(item = currentFxLayoutView, scale = newValue.toFloat())
                            }
                        }

                        AdjustUI.AdjustItemType.ZOOM.iconType -> {
                            zoomEditLayout(newValue)
                        }
                    }
                }
            }

            // Same handling as onSliderValueChanged, but rotation and resize pass updateScene
            // true, so the final value reaches viewModel.updateRotate or updateScale. Zoom is
            // applied only to the canvas and is never sent to the view model.
            override fun onStopTracking(key: String?, newValue: Double) {
                key?.let {
                    val objectId = viewModel.currentItem
                    val currentFxLayoutView = binding.sceneEditor.getItem(objectId)
                    baseAdjustItems.find { it.iconType == key }?.floatValue = newValue
                    adjustItems.find { it.iconType == key }?.floatValue = newValue
                    when (key) {
                        AdjustUI.AdjustItemType.ROTATION.iconType -> {
                            if (objectId.isNotEmpty()) {
                                rotateItem(item = currentFxLayoutView, rotationAngle = newValue, updateScene =  true)
                                binding.bottomNavigationView.adjustMenu.defaultRotateWidget
                                    ?.attributeValue = newValue
                            }
                        }

                        AdjustUI.AdjustItemType.RESIZE.iconType -> {
                            if (objectId.isNotEmpty()) {
                                resizeItem(item = currentFxLayoutView, scale = newValue.toFloat(), updateScene = true)
                            }
                        }

                        AdjustUI.AdjustItemType.ZOOM.iconType -> {
                            zoomEditLayout(newValue)
                        }
                    }
                }
            }

            override fun onTextValueChanged(key: String?, newValue: String) {
            }

            // A null key is ignored. Otherwise the chosen attribute key is passed on as the
            // gesture status.
            override fun onItemSelected(key: String?) {
                if (key == null) return
                viewModel.updateGestureStatus(key)
            }
        }

        // Runs after the listener above is installed, so any callback that selecting the default
        // item triggers reaches the listener for this object.
        binding.bottomNavigationView.adjustMenu.selectDefaultItem()
    }

    private fun setupBottomNavigation() {
        setupAdjustMenu(viewModel.currentItem)
        binding.bottomNavigationView.listener = this
        binding.bottomNavigationView.config = object : ConfigInterface {
            override val ledProfile = Led.Profile.RGB
            override val isRealTime = true
            override fun trackStopValueChanging() = true
        }
        binding.bottomNavigationView.showAdjustOnly = true
        // The undo button starts enabled or disabled from the view model's current state. The
        // sceneUpdated and undoLiveData paths refresh it later.
        binding.bottomNavigationView.updateUndoState(viewModel.isUndoEnabled())
    }

    /**
     * Replays one UndoAction. Translation is a delta added to the item's current position: an item
     * at x 200 with translate.x of -50 moves to 150. performMove uses its default ignoreBounds of
     * true. Rotation and scale are applied as absolute values with updateScene false, so the undo
     * is not sent back as a new change. Then the sliders and the undo button are refreshed.
     */
    private fun performUndo(it: UndoAction) {
        val (currentObjectId, rotation, currentTranslate, scale) = it
        val currentFxLayoutView = binding.sceneEditor.getItem(currentObjectId)
        currentFxLayoutView?.let { item ->
            performMove(
                item = item,
                newX = (item.x + currentTranslate.x).toFloat(),
                newY = (item.y + currentTranslate.y).toFloat(),
            )
            val rotationAngle = rotation.x
            performRotate(objectId = currentObjectId, rotationAngle = rotationAngle, updateScene =  false)
            performResize(objectId = currentObjectId, scale = scale, updateScene = false)
            updateSliders(angle = rotationAngle, itemScale = scale)
        }
        binding.bottomNavigationView.updateUndoState(viewModel.isUndoEnabled())
    }

    /**
     * True only when the ADJUST menu is shown and a slider widget is active. setupAdjustMenu
     * clears the widget, so this is false right after the menu is rebuilt.
     */
    private fun isAdjustSliderItemActive(): Boolean {
        return binding.bottomNavigationView.selectedMenuItem == SDBottomMenuWidget.MenuItem.ADJUST &&
                binding.bottomNavigationView.adjustMenu.currentSliderWidget != null
    }

    /**
     * Sends the pixel delta and the smaller editor side to the view model. For example, a drag
     * from x 100 to 130 on a 1080 by 1920 editor gives a dx of 30 and a minSize of 1080.
     */
    override fun onDrag(objectId: String, xOld: Float, yOld: Float, xNew: Float, yNew: Float) {
        Timber.tag(TAG).i("onDrag -> (xOld:$xOld, yOld:$yOld) (xNew:$xNew, yNew:$yNew)")
        val width = binding.sceneEditor.width
        val height = binding.sceneEditor.height
        val minSize = min(width.toDouble(), height.toDouble())
        viewModel.updateTranslate(objectId, (xNew - xOld).toDouble(), (yNew - yOld).toDouble(), minSize)
    }

    /**
     * Selecting the same id again does nothing. The menu is rebuilt before currentItem changes,
     * but the slider listener reads currentItem only when it fires, so by then it sees the new id.
     */
    override fun onItemSelected(objectId: String) {
        if (viewModel.currentObjectId != objectId) {
            Timber.tag(TAG).d("Selected id : $objectId")
            val selectedLayoutName = binding.sceneEditor.selectItem(objectId)
            binding.selectedLayoutName.text = selectedLayoutName
            setupAdjustMenu(objectId)
            viewModel.currentItem = objectId
            binding.bottomNavigationView.adjustMenu.enableLayoutItems()
            binding.bottomNavigationView.adjustMenu.selectDefaultItem()
        }
    }

    /**
     * Clears the selection in the view model and the label, disables the per-item sliders and
     * reselects the default slider, which leaves only scene zoom usable.
     */
    override fun onItemUnselect() {
        viewModel.resetCurrentItem()
        binding.selectedLayoutName.text = ""
        binding.bottomNavigationView.adjustMenu.disableLayoutItems()
        binding.bottomNavigationView.adjustMenu.selectDefaultItem()
    }

    /**
     * Moves from touch gestures pass ignoreBounds false. Undo and initial placement go through
     * performMove's default of true instead.
     */
    override fun onMove(objectId: String, xNew: Float, yNew: Float) {
        moveItem(objectId, xNew, yNew, false)
    }

    private fun moveItem(objectId: String, newX: Float, newY: Float, ignoreBounds: Boolean) {
        val currentFxLayoutView = binding.sceneEditor.getItem(objectId)
            currentFxLayoutView?.let { performMove(it, newX, newY, ignoreBounds) }
    }

    fun performMove(item: FxLayoutView, newX: Float, newY: Float, ignoreBounds: Boolean = true) {
        binding.sceneEditor.moveItem(item, newX, newY, ignoreBounds)
    }

    /**
     * A null item becomes an empty id. The editor finds no view for it, but when updateScene is
     * true the empty id still reaches viewModel.updateRotate.
     */
    private fun rotateItem(item: FxLayoutView?, rotationAngle: Double, updateScene: Boolean = false) {
        performRotate(objectId = item?.objectId ?: "", rotationAngle = rotationAngle, updateScene = updateScene)
    }

    /**
     * The view gets the angle as a Float, while the view model receives the original Double when
     * updateScene is true.
     */
    fun performRotate(objectId: String, rotationAngle: Double, updateScene: Boolean) {
        val currentFxLayoutView = binding.sceneEditor.getItem(objectId)
        currentFxLayoutView?.let { binding.sceneEditor.rotateItem(it, rotationAngle.toFloat()) }
        if (updateScene) {
            viewModel.updateRotate(objectId, rotationAngle)
        }
    }

    /**
     * Runs during a rotate gesture when an item is selected. The active slider follows the angle
     * only in rotation mode, while defaultRotateWidget always follows it.
     */
    override fun onRotate(objectId: String, angle: Float) {
        if (viewModel.currentItem.isNotEmpty()) {
            if (isAdjustSliderItemActive() && viewModel.rotationEnabled == true) {
                binding.bottomNavigationView.adjustMenu.currentSliderWidget?.setSliderValueFromRotateValue(angle)
            }
            binding.bottomNavigationView.adjustMenu.defaultRotateWidget?.updateAttributeValueFromRotate(angle)
        }
    }

    /**
     * Resets the slider's lastRotationAngle and closes its tracking. It then commits the angle
     * held by defaultRotateWidget to the view model (updateScene true) and resyncs the sliders.
     * Nothing happens when no item is selected.
     */
    override fun onRotateEnded() {
        if (viewModel.currentItem.isNotEmpty()) {
            binding.bottomNavigationView.adjustMenu.currentSliderWidget?.lastRotationAngle = 0f
            if (isAdjustSliderItemActive() && viewModel.rotationEnabled == true) {
                binding.bottomNavigationView.adjustMenu.currentSliderWidget?.onStopTracking()
            }
            val currentFxLayoutView = binding.sceneEditor.getItem(viewModel.currentItem)
            val rotationAngle = binding.bottomNavigationView.adjustMenu.defaultRotateWidget?.attributeValue
            rotationAngle?.let {
                rotateItem(item = currentFxLayoutView, rotationAngle = it, updateScene = true)
                updateSliders(angle = rotationAngle, itemScale = null)
            }
        }
    }

    /**
     * The active slider follows the pinch only when it is the resize slider with an item selected,
     * or the zoom slider. With no selection the pinch feeds defaultPinchWidget for canvas zoom,
     * and otherwise it feeds resizePinchWidget for the item.
     */
    override fun onScale(objectId: String, scale: Float) {
        val currentObjectId = viewModel.currentItem
        if (isAdjustSliderItemActive() && (
                    viewModel.scaleEnabled == true || viewModel.zoomEnabled == true
                    )
        ) {
            val currentSliderWidget = binding.bottomNavigationView.adjustMenu.currentSliderWidget
            if ( (
                        currentSliderWidget?.fxAttribute?.key == AdjustUI.AdjustItemType.RESIZE.iconType &&
                                currentObjectId.isNotEmpty()
                        ) ||
                currentSliderWidget?.fxAttribute?.key == AdjustUI.AdjustItemType.ZOOM.iconType
            ) {
                currentSliderWidget?.setSliderValueFromPinchValue(scale)
            }
        }
        if (currentObjectId.isEmpty()) {
            binding.bottomNavigationView.adjustMenu.defaultPinchWidget?.updateAttributeValueFromPinch(scale)
        } else {
            binding.bottomNavigationView.adjustMenu.resizePinchWidget?.updateAttributeValueFromPinch(scale)
        }
    }

    /**
     * Closes slider tracking under the same conditions as onScale, then commits the resize value
     * to the view model if an item is selected. A canvas pinch with no selection commits nothing
     * here.
     */
    override fun onScaleEnded() {
        val currentObjectId = viewModel.currentItem
        if (isAdjustSliderItemActive() && (viewModel.scaleEnabled == true || viewModel.zoomEnabled == true)) {
            val currentSliderWidget = binding.bottomNavigationView.adjustMenu.currentSliderWidget
            if ( (
                        currentSliderWidget?.fxAttribute?.key == AdjustUI.AdjustItemType.RESIZE.iconType &&
                                currentObjectId.isNotEmpty()
                        ) ||
                currentSliderWidget?.fxAttribute?.key == AdjustUI.AdjustItemType.ZOOM.iconType
            ) {
                currentSliderWidget?.onStopTracking()
            }
        }
        if (currentObjectId.isNotEmpty()) {
            val currentFxLayoutView = binding.sceneEditor.getItem(currentObjectId)
            val resizeAttributeValue = binding.bottomNavigationView.adjustMenu
                .resizePinchWidget?.attributeValue?.toFloat()
            resizeAttributeValue?.let {
                resizeItem(item = currentFxLayoutView, scale = it, updateScene = true)
                updateSliders(angle = null, itemScale = it.toDouble())
            }
        }
    }

    /**
     * A null item does nothing here, unlike rotateItem, which still forwards an empty id.
     */
    private fun resizeItem(item: FxLayoutView?, scale: Float, updateScene: Boolean = false) {
        item?.let {
            val objectId = item.objectId ?: ""
            performResize(objectId = objectId, scale = scale.toDouble(), updateScene = updateScene)
        }
    }

    /**
     * The editor view gets the scale as a Float. The view model is updated only when updateScene
     * is true, so previews and undo replays stay out of the scene.
     */
    fun performResize(objectId: String, scale: Double, updateScene: Boolean) {
        val currentFxLayoutView = binding.sceneEditor.getItem(objectId)
        currentFxLayoutView?.let { binding.sceneEditor.resizeItem(it, scale.toFloat()) }
        if (updateScene) {
            viewModel.updateScale(objectId, scale)
        }
    }

    /**
     * Zoom changes only the editor canvas. The value is kept in baseAdjustItems but never passed
     * to the view model.
     */
    private fun zoomEditLayout(zoomValue: Double) {
        performZoom(zoomValue)
    }

    private fun performZoom(zoomValue: Double) {
        binding.sceneEditor.performZoom(zoomValue.toFloat())
    }


    /**
     * Registers every view-model observer. Loading runs in this order: initialSceneLiveData, then
     * initScene, then sceneUiModel, which builds the views, then translateLimit and
     * bitmapLiveData.
     */
    fun setupActions() {
        viewModel.initialSceneLiveData.observe(this) {
            initScene(it)
        }

        // Each bitmap is set on its view and the view is redrawn, even when the bitmap is null.
        // Only non-null bitmaps go back to the view model through addImageToLayout, and they go
        // back even if no view has that id.
        viewModel.bitmapLiveData.observe(this) {
            it.forEach { (id, bitmap) ->
                val item = binding.sceneEditor.getItem(id)
                item?.image = bitmap
                item?.drawLayout()
                bitmap?.let { viewModel.addImageToLayout(id, it) }
            }
        }

        viewModel.genericLoader.observe(this) {
            when (it) {
                is ShowLoader -> progressDialog.showSafeDialog(this, supportFragmentManager, "ProgressDialogFragment")
                is HideLoader -> progressDialog.hideDialog()
                else -> Unit
            }
        }

        // Any change the view model reports as a scene update refreshes whether undo is available.
        viewModel.sceneUpdated.observe(this) {
            binding.bottomNavigationView.updateUndoState(viewModel.isUndoEnabled())
        }

        viewModel.undoLiveData.observe(this) {
            it?.let { performUndo(it) }
        }

        // When the view model resets the current item, every item in the editor is unselected.
        viewModel.resetCurrent.observe(this) {
            binding.sceneEditor.unselectItems()
        }

        // Closes the editor with RESULT_OK and no result data. The destructured scene and name are
        // not used here.
        viewModel.sceneSavedLiveData.observe(this) {
            val (scene, name) = it
            setResult(RESULT_OK)
            finish()
        }

        // Builds the editor views inside lifecycleScope. containerSize is the side of each square
        // item before scaling, and each transformation supplies a layout, scale, rotation and
        // center position.
        viewModel.sceneUiModel.observe(this) { sceneUiModel ->
            lifecycleScope.launch {
                val defaultLayoutSize = sceneUiModel.containerSize

                val cachedLayouts = sceneUiModel.transformations.map { (layout, scale, rotation, position) ->

                    FxLayoutView(this@SceneActivity).apply {
                        objectId = layout.objectId
                        layoutColor = Color.parseColor(layout.color)
                        text = viewModel.layoutDeviceName(layout)
                        icon = layout.icon

                        startResize = scale.toFloat()
                        startRotation = rotation.x.toFloat()

                        // The item is added to the editor before layoutParams is used, because a
                        // fresh view has no layout params until it is attached.
                        this@SceneActivity.binding.sceneEditor.addItem(this)

                        layoutParams.width = defaultLayoutSize.roundToInt()
                        layoutParams.height = defaultLayoutSize.roundToInt()

                        // position is the item's center, so half the container side is subtracted
                        // to get the top-left corner. For example, with a side of 200 and
                        // position.x of 500 the offset is 400, and the item spans 400 to 600 if it
                        // starts at x 0.
                        val offsetX = position.x - defaultLayoutSize / 2.0
                        val offsetY = position.y - defaultLayoutSize / 2.0

                        startTranslateX = position.x.toFloat()
                        startTranslateY = position.y.toFloat()

                        // Placement runs resize, then move, then rotate, all with updateScene
                        // false (performMove has no scene flag), so the initial layout is not sent
                        // back as an edit.
                        performResize(objectId = layout.objectId, scale = scale, updateScene = false)
                        performMove(this, (x + offsetX).toFloat(), (y + offsetY).toFloat())
                        performRotate(objectId = layout.objectId, rotationAngle = rotation.x, updateScene = false)
                        updateSliders(view = this, angle = rotation.x.toFloat(), itemScale = scale)
                        drawIcon()
                    }

                    // Pairs each layout with its unscaled square size for bitmap loading.
                    Pair(layout, Size(defaultLayoutSize.roundToInt(), defaultLayoutSize.roundToInt()))
                }

                // centerElements returns a value that is then used as the starting zoom slider
                // value.
                val defaultTranslate = binding.sceneEditor.centerElements(
                    resources.getDimensionPixelSize(R.dimen.pattern_items_margin)
                )

                updateZoomSlider(itemScale = defaultTranslate)

                // The translate radius is the container side times the smallest item scale, or
                // times 1.0 when there are no transformations. For example, 200 times 0.5 gives
                // 100.
                val translateRadius = defaultLayoutSize * (sceneUiModel.transformations.minByOrNull {
                    it.scale
                }?.scale ?: 1.0)

                updateTranslateLimits(translateRadius.toFloat(), SCENE_MARGIN_MIN)
                // A missing asset gives an empty shader string instead of stopping the load.
                val circleShader = this@SceneActivity.getJson("assets/native_effects/solid_effect.json") ?: ""
                viewModel.loadBitmaps(circleShader, Led.Profile.RGB, cachedLayouts.toMutableList(), fillPaint, strokePaint)
                binding.bottomNavigationView.adjustMenu.selectDefaultItem()
            }
        }

        // Applies the same margin to both axes, then lets the editor recompute its scroll
        // container margins.
        viewModel.translateLimit.observe(this) { sceneMargin ->
                with(binding.sceneEditor) {
                    translateXLimit = sceneMargin
                    translateYLimit = sceneMargin
                    updateScrollContainerMargins()
                }
        }
    }

    /**
     * Reads the editor's current pixel size, so it only gives correct limits after layout, as it
     * does from the sceneUiModel observer.
     */
    fun updateTranslateLimits(minWidth: Float, padding: Float) {
        val width = binding.sceneEditor.width
        val height = binding.sceneEditor.height
        viewModel.fetchAreaSize(Size(width, height), minWidth, padding)
    }

    override fun onSaveClicked() {
        performSave()
    }

    /**
     * In edit mode, pressing OK on the warning sets an empty scene name. In create mode, the
     * user's typed text becomes the name. Either way the save result arrives later through
     * sceneSavedLiveData.
     */
    private fun performSave() {
        if (isEdit) {
            TitleDialogFragment.newInstance(
                title = getString(R.string.global_warning),
                message = getString(R.string.sceneEditor_cancelContent)
            ).setPositiveButton(getString(R.string.global_ok)) { dialog ->
                viewModel.setSceneName("")
                dialog.dismiss()
            }.setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                dialog.dismiss()
            }.showDialog(supportFragmentManager)
        } else {
            InputDialogFragment.newInstance(
                title = getString(R.string.groupCreate_name_title),
                hint = getString(R.string.groupCreate_name_placeholder)
            ).setPositiveButton(getString(R.string.global_ok)) { dialog, text ->
                viewModel.setSceneName(text)
                dialog.dismiss()
            }.setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                dialog.dismiss()
            }.showDialog(supportFragmentManager)
        }
    }

    override fun onCancelClicked() {
        onBackPressed()
    }

    /**
     * Replaces the default back handling with a confirmation. The activity ends with
     * RESULT_CANCELED only when OK is pressed, and Cancel keeps the editor open.
     */
    override fun onBackPressed() {
        TitleDialogFragment.newInstance(
            message = getString(R.string.sceneEditor_cancel)
        ).setPositiveButton(getString(R.string.global_ok)) { dialog ->
            setResult(RESULT_CANCELED)
            finish()
            dialog.dismiss()
        }.setNegativeButton(getString(R.string.global_cancel)) { dialog ->
            dialog.dismiss()
        }.showDialog(supportFragmentManager)
    }

    /**
     * Waits until the editor has a nonzero measured size, removes the listener, then asks for
     * transformations in pixel units. Until the size is valid the listener stays registered and
     * checks again on each layout pass.
     */
    private fun initScene(sceneLayouts: List<SceneLayoutEntity>) {
        binding.sceneEditor?.let {
            it.viewTreeObserver.addOnGlobalLayoutListener (object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (it.measuredWidth > 0 && it.measuredHeight > 0) {
                        it.viewTreeObserver.removeOnGlobalLayoutListener (this)
                        val width = binding.sceneEditor.width
                        val height = binding.sceneEditor.height
                        viewModel.getSceneTransformations(width * 1.0, height * 1.0, sceneLayouts.toMutableList())
                    }
                }
            })
        }
    }

    /**
     * Stores the zoom value in baseAdjustItems, and moves the visible slider only when zoom mode
     * is active.
     */
    fun updateZoomSlider(itemScale: Double) {
        baseAdjustItems.forEach {
            if (it.iconType == AdjustUI.AdjustItemType.ZOOM.iconType) {
                it.floatValue = itemScale
            }
        }
        if (isAdjustSliderItemActive() && viewModel.zoomEnabled == true) {
            binding.bottomNavigationView.adjustMenu.currentSliderWidget?.updateSliderValue(itemScale)
        }
    }

    /**
     * Writes angle and scale into one view's attribute list only. No widget is touched, so this is
     * meant for views being built before the menu shows them.
     */
    fun updateSliders(view: FxLayoutView, angle: Float, itemScale: Double) {
        view.adjustItems.forEach { effectAttributeEntity ->
            if (effectAttributeEntity.iconType == AdjustUI.AdjustItemType.ROTATION.iconType) {
                effectAttributeEntity.floatValue = angle.toDouble()
            }
            if (effectAttributeEntity.iconType == AdjustUI.AdjustItemType.RESIZE.iconType) {
                effectAttributeEntity.floatValue = itemScale
            }
        }
    }

    /**
     * Updates rotation and resize entries in both attribute lists, leaving an attribute alone when
     * its argument is null. The active slider gets the scale in scale mode, or otherwise the angle
     * in rotation mode, and defaultRotateWidget always receives a non-null angle.
     */
    private fun updateSliders(angle: Double?, itemScale: Double?) {
        baseAdjustItems.forEach { effectAttributeEntity ->
            if (effectAttributeEntity.iconType == AdjustUI.AdjustItemType.ROTATION.iconType) {
                angle?.let { effectAttributeEntity.floatValue = it.toDouble() }
            }
            if (effectAttributeEntity.iconType == AdjustUI.AdjustItemType.RESIZE.iconType) {
                itemScale?.let { effectAttributeEntity.floatValue = it.toDouble() }
            }
        }

        adjustItems.forEach { effectAttributeEntity ->
            if (effectAttributeEntity.iconType == AdjustUI.AdjustItemType.ROTATION.iconType) {
                angle?.let { effectAttributeEntity.floatValue = it.toDouble() }
            }
            if (effectAttributeEntity.iconType == AdjustUI.AdjustItemType.RESIZE.iconType) {
                itemScale?.let { effectAttributeEntity.floatValue = it.toDouble() }
            }
        }
        if (isAdjustSliderItemActive()) {
            if (viewModel.scaleEnabled == true) {
                itemScale?.let {
                    binding.bottomNavigationView.adjustMenu.currentSliderWidget?.updateSliderValue(it)
                }
            } else if (viewModel.rotationEnabled == true && angle != null) {
                binding.bottomNavigationView.adjustMenu.currentSliderWidget?.updateSliderValue(angle)
            }
        }

        angle?.toDouble()?.let { binding.bottomNavigationView.adjustMenu.defaultRotateWidget?.attributeValue = it.toDouble() }
    }

    /**
     * Converts Double, Int or Float to Double and returns null for anything else, including null.
     */
    private fun Any?.toDoubleOrNull(): Double? {
        return when (this) {
            is Double -> this.toDouble()
            is Int -> this.toDouble()
            is Float -> this.toDouble()
            else -> null
        }
    }

    /**
     * Confirm, cancel and state-change events from the bottom navigation are accepted and ignored.
     */
    override fun onChangesConfirmed(menuItem: SDBottomMenuWidget.MenuItem?) {}
    override fun onChangesCanceled(menuItem: SDBottomMenuWidget.MenuItem?) {}

    override fun onStateChanged(isEdit: Boolean) {}
}
