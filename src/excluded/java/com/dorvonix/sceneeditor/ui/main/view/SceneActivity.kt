/*
 * Hosts an Android screen for arranging scene layouts on a canvas: each layout becomes a tile that
 * can be dragged, rotated, resized and zoomed, and the finished scene is handed back through a
 * listener on save. Touch gestures from the editor view and slider changes from the bottom adjust
 * menu become view-model actions, and the observers registered in setupActions apply each result
 * to the tiles and refresh the undo button. Live changes pass updateScene = false, and only the
 * end of a gesture or slider drag passes true, so the scene update actions run once per finished
 * change. The scene, the listener, the layout order and the edit flag come from intent extras in
 * onCreate, and tiles are built only after the editor view has been measured. The adjust item
 * lists are shared mutable state, kept in step by the slider callbacks, the gesture callbacks and
 * updateSliders.
 */
package com.dorvonix.sceneeditor.ui.main.view

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.dorvonix.R
import com.dorvonix.databinding.ActivitySceneEditorBinding
import com.dorvonix.fxwizard.model.shader.obj.FxAttribute
import com.dorvonix.fxwizard.model.shader.obj.FxAttributeGestureType
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.uimodel.AdjustUI
import com.dorvonix.fxwizard.ui.widget.SDAdjustSliderItemWidget
import com.dorvonix.fxwizard.ui.widget.SDBottomMenuWidget
import com.dorvonix.fxwizard.ui.widget.SDBottomNavigationWidget
import com.dorvonix.fxwizard.utils.ConfigInterface
import com.dorvonix.fxwizard.utils.JsonUtils
import com.dorvonix.sceneeditor.model.scene.Scene
import com.dorvonix.sceneeditor.model.scene.SceneLayout
import com.dorvonix.sceneeditor.model.scene.UndoAction
import com.dorvonix.sceneeditor.ui.main.viewmodel.GestureStatusActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.InitLayoutBitmapsParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.InitSceneParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.MoveItemActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.None
import com.dorvonix.sceneeditor.ui.main.viewmodel.RotateItemActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.ScaleItemActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.UiTransformationsParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.UpdateCurrentItemActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.UpdateRotateActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.UpdateScaleActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.UpdateTranslateActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.ZoomActionParams
import com.dorvonix.sceneeditor.ui.widget.EditLayoutInterface
import com.dorvonix.sceneeditor.ui.widget.FxEditLayoutsView
import com.dorvonix.sceneeditor.ui.widget.FxLayoutView
import com.dorvonix.sceneeditor.ui.widget.SDCustomToolbarWidget
import com.dorvonix.sceneeditor.utils.SceneManager
import com.dorvonix.sceneeditor.utils.toDoubleOrNull
import com.brilalia.com.presentation.ui.view.dialog.InputDialogFragment
import com.brilalia.com.presentation.ui.view.dialog.ProgressDialogFragment
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import java.io.Serializable
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Implements both the bottom navigation listener and the editor gesture listener, so button
 * presses and touch gestures arrive as callbacks on this one object.
 */
class SceneActivity : AppCompatActivity(),
    SDBottomNavigationWidget.SDBottomNavigationListener,
    FxEditLayoutsView.GestureListener {

    /**
     * Keys for the intent extras that onCreate reads; a caller starting this screen puts the
     * listener, scene, layout order and edit flag under these names.
     */
    companion object {
        const val SCENE_LISTENER = "scene_listener"
        const val EXTRA_SCENE = "scene"
        const val EXTRA_SCENE_ORDER = "scene_order"
        const val IS_EDIT = "is_edit"
    }

    /**
     * Both are assigned at the start of onCreate; because they are lateinit, any use before that
     * throws.
     */
    lateinit var binding: ActivitySceneEditorBinding
    lateinit var viewModel: SceneViewModel

    /**
     * Selects the save flow in performSave: true shows a confirmation dialog, false asks for a
     * name.
     */
    var isEdit = false
    var listener: SceneListener? = null
    /**
     * Kept so that the loading observer can hide the dialog it showed; a second loading start
     * replaces the reference.
     */
    var progressDialog: ProgressDialogFragment? = null

    /**
     * Created in onCreate and handed to the bitmap loading action in initScene; the fill paint
     * gets no colour here, and the stroke paint uses previewCirclesBorderColor.
     */
    private lateinit var fillPaint: Paint
    private lateinit var strokePaint: Paint

    /**
     * Holds the single zoom item, tied to the pinch gesture; unlike adjustItems it is never
     * reassigned, so zoom stays available with or without a selected tile.
     */
    val baseAdjustItems = listOf(
        FxAttribute(
            "float",
            "zoom",
            1.0,
            1.0,
            4.0,
            0.005,
            "zoom",
            FxAttributeGestureType.pinch
        )
    )
    /**
     * Default rotation and resize items, used until a tile is selected; setupAdjustMenu replaces
     * this list with the selected view's adjustItems.
     */
    var adjustItems = listOf(
        FxAttribute(
            "float",
            "rotation",
            0,
            -6.283185307179586,
            6.283185307179586,
            0.001,
            "rotation",
            FxAttributeGestureType.rotate
        ),
        FxAttribute(
            "float",
            "resize",
            0,
            0.1,
            1.0,
            0.001,
            "resize",
            FxAttributeGestureType.pinch
        )
    )
    /**
     * Both come from intent extras; when scene is null, initializeScene does nothing and no tiles
     * are built.
     */
    var sceneOrder: SceneManager.SceneLayoutOrder? = null
    var scene: Scene? = null

    /**
     * Serializable so that it can travel as an intent extra and be read back with getSerializable
     * in onCreate.
     */
    interface SceneListener : Serializable {
        fun onSceneSaved(scene: Scene, name: String)
    }

    /**
     * The result of the init action reaches initScene through the observer registered in
     * setupActions.
     */
    fun initializeScene() {
        scene?.let {
            viewModel.actionInitSceneManager.execute(InitSceneParams(it, sceneOrder))
        }
    }

    /**
     * True only while the ADJUST menu is selected and shows a slider widget; gesture callbacks
     * check it before pushing pinch or rotate values into that slider.
     */
    private fun isAdjustSliderItemActive(): Boolean {
        return binding.bottomNavigationView.selectedMenuItem == SDBottomMenuWidget.MenuItem.ADJUST &&
                binding.bottomNavigationView.adjustMenu.currentSliderWidget != null
    }

    /**
     * Routed through the view model; the actionMoveItem observer in setupActions applies the
     * returned position with performMove.
     */
    private fun moveItem(objectId: String, newX: Float, newY: Float, ignoreBounds: Boolean) {
        viewModel.actionMoveItem.execute(MoveItemActionParams(objectId, newX, newY, ignoreBounds))
    }

    /**
     * Acts on the view directly without the view model; ignoreBounds goes straight to the editor's
     * moveItem, with undo and scene loading passing true and finger moves passing false.
     */
    private fun performMove(view: FxLayoutView, newX: Float, newY: Float, ignoreBounds: Boolean) {
        binding.sceneEditor.moveItem(view, newX, newY, ignoreBounds)
    }

    /**
     * Resizes the tile at once and, only when updateScene is true, sends the new scale through
     * actionUpdateScale, whose observer refreshes the undo button; if the tile is missing, the
     * view step is skipped but the update still runs.
     */
    private fun performResize(objectId: String, scale: Double, updateScene: Boolean) {
        binding.sceneEditor.getItem(objectId)?.let {
            binding.sceneEditor.resizeItem(it, scale.toFloat())
        }
        if (updateScene) {
            viewModel.actionUpdateScale.execute(UpdateScaleActionParams(objectId, scale))
        }
    }

    /**
     * Same pattern as performResize for the angle: the tile turns at once, and actionUpdateRotate
     * runs only when updateScene is true.
     */
    private fun performRotate(objectId: String, rotationAngle: Double, updateScene: Boolean) {
        binding.sceneEditor.getItem(objectId)?.let {
            binding.sceneEditor.rotateItem(it, rotationAngle.toFloat())
        }
        if (updateScene) {
            viewModel.actionUpdateRotate.execute(UpdateRotateActionParams(objectId, rotationAngle))
        }
    }

    /**
     * Both branches give the scene from sceneManager to the listener, set RESULT_OK and finish;
     * only the OK buttons do this, and cancel just closes the dialog.
     */
    private fun performSave() {
        if (isEdit) {
            TitleDialogFragment.newInstance(
                message = getString(R.string.sceneEditor_cancelContent),
                title = getString(R.string.global_warning)
            )
                .setPositiveButton(getString(R.string.global_ok)) {
                    // In edit mode no name is asked for, so an empty string is passed.
                    listener?.onSceneSaved(viewModel.sceneManager.getScene(), "")
                    setResult(Activity.RESULT_OK)
                    finish()
                    it.dismiss()
                }
                .setNegativeButton(getString(R.string.global_cancel)) {
                    it.dismiss()
                }
                .showDialog(supportFragmentManager)
        } else {
            // A new scene needs a name; a null entry from the dialog becomes an empty string.
            InputDialogFragment.newInstance(
                title = getString(R.string.groupCreate_name_title),
                message = getString(R.string.groupCreate_name_text),
                hint = getString(R.string.groupCreate_name_placeholder)
            )
                .setPositiveButton(getString(R.string.global_ok)) { it, name ->
                    listener?.onSceneSaved(viewModel.sceneManager.getScene(), name ?: "")
                    setResult(Activity.RESULT_OK)
                    finish()
                    it.dismiss()
                }
                .setNegativeButton(getString(R.string.global_cancel)) {
                    it.dismiss()
                }
                .showDialog(supportFragmentManager)
        }
    }

    /**
     * translation is added as an offset to the tile's current position, while rotation.x and scale
     * are set as absolute values; for example, a tile at x = 200 with translation.x = -50 moves to
     * 150.
     */
    private fun performUndo(action: UndoAction) {
        val (objectId, rotation, translation, scale) = action

        // Restoring a state uses updateScene false, so no fresh scene updates are sent; the
        // sliders are refreshed to show the restored angle and scale.
        binding.sceneEditor.getItem(objectId)?.let {
            performMove(it, (it.x + translation.x).toFloat(), (it.y + translation.y).toFloat(), true)
            performRotate(objectId, rotation.x, false)
            performResize(objectId, scale, false)
            updateSliders(rotation.x, scale)
        }

        // Runs even when the tile is not found, so the undo button matches the undo manager after
        // every undo.
        binding.bottomNavigationView.updateUndoState(viewModel.undoManager.isUndoEnabled)
    }

    /**
     * Called by the actionZoom observer; the result arrives as a Double and the editor takes a
     * Float.
     */
    private fun performZoom(zoom: Double) {
        binding.sceneEditor.performZoom(zoom.toFloat())
    }

    /**
     * Goes through actionRotateItem, whose observer calls performRotate with the same updateScene
     * flag; slider drags (false) only turn the view, and the end of a drag (true) also updates the
     * scene.
     */
    private fun rotateItem(view: FxLayoutView?, rotationAngle: Double, updateScene: Boolean) {
        viewModel.actionRotateItem.execute(
            RotateItemActionParams(
                view?.objectId ?: "",
                rotationAngle,
                updateScene
            )
        )
    }

    /**
     * Unlike rotateItem, a null view sends nothing; a view without an objectId sends an empty id.
     */
    private fun resizeItem(view: FxLayoutView?, scale: Float, updateScene: Boolean) {
        view?.let { viewModel.actionResizeItem.execute(ScaleItemActionParams(it.objectId ?: "", scale, updateScene)) }
    }

    /**
     * Applied by the actionZoom observer via performZoom; zoom goes through no scene update
     * action.
     */
    private fun zoomEditLayout(newValue: Double) {
        viewModel.actionZoom.execute(ZoomActionParams(newValue))
    }

    /**
     * Rebuilds the adjust menu for a tile: the base zoom item comes first, then the tile's
     * rotation and resize items, and each is kept only if its iconType matches a known
     * AdjustItemType. When no tile has that id, the previous adjustItems are reused.
     */
    private fun setupAdjustMenu(objectId: String) {
        val adjustMenu = binding.bottomNavigationView.adjustMenu
        // Cleared first, so that isAdjustSliderItemActive returns false and slider updates do
        // nothing until a slider is selected again.
        adjustMenu.currentSliderWidget = null
        binding.sceneEditor.getItem(objectId)?.let {
            adjustItems = it.adjustItems
        }
        val uiBaseAdjustItems = baseAdjustItems.map { item ->
            AdjustUI(
                shaderConfig = item,
                isForDefaultItems = true
            )
        }.filter { AdjustUI.AdjustItemType.values().find { type -> type.iconType == it.shaderConfig.iconType } != null }.toMutableList()
        adjustMenu.setItemsList(uiBaseAdjustItems)

        val uiAdjustItems = adjustItems.map { item ->
            AdjustUI(shaderConfig = item, isForDefaultItems = false)
        }.filter { AdjustUI.AdjustItemType.values().find { type -> type.iconType == it.shaderConfig.iconType } != null }.toMutableList()
        // Appended after setItemsList, so the base zoom item keeps the first position.
        adjustMenu.itemsList.addAll(uiAdjustItems)

        // Seeds the rotate widget from the stored value; this lookup matches on key, while the
        // filter above matches on iconType. A value that does not parse as a number leaves the
        // widget unchanged.
        uiAdjustItems.find { it.shaderConfig.key == AdjustUI.AdjustItemType.ROTATION.iconType }?.let {
            val rotationValue = it.shaderConfig.value?.toDoubleOrNull()
            if (rotationValue != null) {
                adjustMenu.defaultRotateWidget?.setAttributeValue(rotationValue)
            }
        }

        // Same for the pinch resize widget, so a newly selected tile starts from its own scale.
        uiAdjustItems.find { it.shaderConfig.key == AdjustUI.AdjustItemType.RESIZE.iconType }?.let {
            val resizeValue = it.shaderConfig.value?.toDoubleOrNull()
            if (resizeValue != null) {
                adjustMenu.resizePinchWidget?.setAttributeValue(resizeValue)
            }
        }

        adjustMenu.setListener(object : SDAdjustSliderItemWidget.SDSliderItemListener {
            // Selecting a slider passes its iconType to actionUpdateGestureStatus; a null iconType
            // is ignored.
            override fun onItemSelected(iconType: String?) {
                iconType?.let {
                    viewModel.actionUpdateGestureStatus.execute(GestureStatusActionParams(it))
                }
            }

            // Called repeatedly while the slider moves: the value is written into whichever list
            // holds that iconType, and the tile changes with updateScene false, so no scene update
            // runs until onStopTracking.
            override fun onValueChanged(iconType: String?, value: Double) {
                iconType?.let {
                    val item = binding.sceneEditor.getItem(viewModel.currentObjectId)
                    baseAdjustItems.find { it.iconType == iconType }?.value =
                        value.toDouble()
                    adjustItems.find { it.iconType == iconType }?.value =
                        value.toDouble()
                    when (iconType) {
                        AdjustUI.AdjustItemType.ROTATION.iconType -> {
                            // Rotation and resize need a selected tile; with an empty
                            // currentObjectId, the item lists still take the value but no tile
                            // changes.
                            if(viewModel.currentObjectId.isNotEmpty()) {
                                rotateItem(item, value.toDouble(), false)
                                // Keeps the rotate widget in step with the slider, because
                                // onRotateEnded reads that widget's attributeValue when it commits
                                // a rotation.
                                binding.bottomNavigationView.adjustMenu.defaultRotateWidget?.setAttributeValue(
                                    value.toDouble()
                                )
                            }
                        }

                        AdjustUI.AdjustItemType.RESIZE.iconType -> {
                            if(viewModel.currentObjectId.isNotEmpty()) {
                                resizeItem(item, value.toFloat(), false)
                            }
                        }

                        // Zoom has no selection check, because it acts on the whole canvas.
                        AdjustUI.AdjustItemType.ZOOM.iconType -> {
                            zoomEditLayout(value.toDouble())
                        }
                    }
                }
            }

            // Same routing as onValueChanged but with updateScene true, so a finished drag is sent
            // once through actionUpdateRotate or actionUpdateScale.
            override fun onStopTracking(iconType: String?, value: Double) {
                iconType?.let {
                    val item = binding.sceneEditor.getItem(viewModel.currentObjectId)
                    baseAdjustItems.find { it.iconType == iconType }?.value = value
                    adjustItems.find { it.iconType == iconType }?.value = value
                    when (iconType) {
                        AdjustUI.AdjustItemType.ROTATION.iconType -> {
                            if(viewModel.currentObjectId.isNotEmpty()) {
                                rotateItem(item, value, true)
                                binding.bottomNavigationView.adjustMenu.defaultRotateWidget?.setAttributeValue(
                                    value
                                )
                            }
                        }

                        AdjustUI.AdjustItemType.RESIZE.iconType -> {
                            if(viewModel.currentObjectId.isNotEmpty()) {
                                resizeItem(item, value.toFloat(), true)
                            }
                        }

                        AdjustUI.AdjustItemType.ZOOM.iconType -> {
                            zoomEditLayout(value.toDouble())
                        }
                    }
                }
            }
        })

        // Selects the initial slider only after the item list and the listener are in place.
        adjustMenu.selectDefaultItem()
    }

    /**
     * Builds the adjust menu for whatever currentObjectId the view model holds, then attaches this
     * activity as the navigation listener.
     */
    private fun setupBottomNavigation() {
        setupAdjustMenu(viewModel.currentObjectId)
        binding.bottomNavigationView.setListener(this)
        // A fixed configuration: the RGB profile, real-time updates, and trackStopValueChanging
        // returning true.
        binding.bottomNavigationView.setConfig(object : ConfigInterface {
            override fun getFxLedProfile() = FxLedProfile.RGB

            override fun trackStopValueChanging() = true

            override fun isRealTime() = true
        })
        binding.bottomNavigationView.setShowAdjustOnly(true)
        // The undo button starts from the undo manager's current state.
        binding.bottomNavigationView.updateUndoState(viewModel.undoManager.isUndoEnabled)
    }

    /**
     * Writes the angle and scale into both item lists, then refreshes the visible slider; resize
     * takes priority over rotation, so when both flags are set only the scale is shown. A null
     * argument leaves its values alone: for example, updateSliders(angle = 1.2) changes only the
     * rotation entries and the rotate widget.
     */
    private fun updateSliders(angle: Double? = null, itemScale: Double? = null) {
        baseAdjustItems.forEach { shaderItem ->
            angle?.let {
                if(shaderItem.iconType == AdjustUI.AdjustItemType.ROTATION.iconType) shaderItem.value = it.toFloat()
            }
            itemScale?.let {
                if(shaderItem.iconType == AdjustUI.AdjustItemType.RESIZE.iconType) shaderItem.value = it.toFloat()
            }
        }

        adjustItems.forEach { shaderItem ->
            angle?.let {
                if(shaderItem.iconType == AdjustUI.AdjustItemType.ROTATION.iconType) shaderItem.value = it.toFloat()
            }
            itemScale?.let {
                if(shaderItem.iconType == AdjustUI.AdjustItemType.RESIZE.iconType) shaderItem.value = it.toFloat()
            }
        }

        if (isAdjustSliderItemActive()) {
            if (viewModel.isResizeEnabled) {
                itemScale?.let {
                    binding.bottomNavigationView.adjustMenu.currentSliderWidget?.updateSliderValue(it)
                }
            } else if (viewModel.isRotationEnabled) {
                angle?.let {
                    binding.bottomNavigationView.adjustMenu.currentSliderWidget?.updateSliderValue(it)
                }
            }
        }
        // The rotate widget is updated whenever an angle is given, even if another slider is
        // showing, so onRotateEnded later commits the restored angle.
        angle?.let {
            binding.bottomNavigationView.adjustMenu.defaultRotateWidget?.setAttributeValue(angle)
        }
    }

    /**
     * Updates the zoom attribute and, when the zoom slider is active, the slider itself.
     *
     * @param itemScale zoom value to apply.
     */
    private fun updateZoomSlider(itemScale: Double) {
        baseAdjustItems.forEach { shaderItem ->
            if(shaderItem.iconType == AdjustUI.AdjustItemType.ZOOM.iconType) shaderItem.value = itemScale
        }

        // The slider is refreshed only when a slider is showing and zoom mode is on, so a rotation
        // or resize slider never gets a zoom value.
        if (isAdjustSliderItemActive() && viewModel.isZoomEnabled) {
            binding.bottomNavigationView.adjustMenu.currentSliderWidget?.updateSliderValue(itemScale)
        }
    }

    /**
     * Tiles can be sized only once the editor has a non-zero size, so the work waits for a global
     * layout pass where both dimensions are positive, then removes the listener so that it runs
     * once.
     */
    private fun initScene(sceneLayouts: List<SceneLayout>) {
        val sceneEditor = binding.sceneEditor
        val context = this

        sceneEditor.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (sceneEditor.measuredWidth > 0 && sceneEditor.measuredHeight > 0) {
                    sceneEditor.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // Each tile is a square with the editor's shorter side; for example, an editor
                    // of 1080 × 1600 gives previewSize 1080.
                    val previewSize = min(
                        binding.sceneEditor.width.toDouble(),
                        binding.sceneEditor.height.toDouble()
                    )

                    val processedLayouts = viewModel.sceneManager.let { sceneManager ->
                        sceneLayouts.map { layout ->
                            val layoutTile = FxLayoutView(context).apply {
                                objectId = layout.objectId
                                setLayoutColor(Color.parseColor(layout.color))
                                setText(layout.name ?: "")
                                setIcon(layout.icon)
                            }

                            // sceneManager converts the stored layout transform into view units
                            // for this preview size: scale, rotation (its x holds the angle) and
                            // translation.
                            val (scale, rotation, translate) = sceneManager.getUiTransformations(
                                layout.objectId, previewSize
                            )

                            // The start values are stored on the tile before the transforms below
                            // are applied.
                            layoutTile.startResize = scale.toFloat()
                            layoutTile.startRotation = rotation.x.toFloat()
                            binding.sceneEditor.addItem(layoutTile)

                            val size = previewSize.roundToInt()
                            layoutTile.layoutParams.width = size
                            layoutTile.layoutParams.height = size

                            // The translation is treated as the tile's centre, so half the tile
                            // size is subtracted to get the top-left offset; with previewSize 1080
                            // and translate.x 700, transX is 700 − 540 = 160, added to the tile's
                            // current x.
                            val transX = translate.x - previewSize / 2
                            val transY = translate.y - previewSize / 2

                            layoutTile.startTranslateX = translate.x.toFloat()
                            layoutTile.startTranslateY = translate.y.toFloat()

                            val newTranslateX = layoutTile.x + transX
                            val newTranslateY = layoutTile.y + transY
                            // Applied with updateScene false and ignoreBounds true, so loading a
                            // scene sends no scene updates and the stored positions are used as
                            // they are.
                            performResize(layout.objectId, scale, false)
                            performMove(layoutTile, newTranslateX.toFloat(), newTranslateY.toFloat(), true)
                            performRotate(layout.objectId, rotation.x, false)
                            // Writes rotation and scale into the tile's own adjust items, so
                            // setupAdjustMenu shows them when the tile is selected later.
                            updateSliders(layoutTile, rotation.x.toFloat(), scale)
                            layoutTile.drawIcon()
                            // Each layout is paired with its square size for the bitmap loading
                            // action.
                            layout to Size(size, size)
                        }
                    }

                    // Centring uses the width minus a margin on each side, and the shorter of that
                    // width and the height; the returned value becomes the zoom slider value.
                    val newWidth =
                        binding.sceneEditor.width - 2 * resources.getDimensionPixelSize(R.dimen.pattern_items_margin)
                    var zoomScale = binding.sceneEditor.centerElements(
                        Size(
                            newWidth,
                            binding.sceneEditor.height
                        ), min(newWidth, binding.sceneEditor.height)
                    )

                    updateZoomSlider(itemScale = zoomScale)

                    // The smallest tile sets the minimum width for the scroll limits: previewSize
                    // 1080 and a smallest scale of 0.5 give 540. With no layouts, the factor falls
                    // back to 1.0, which is the full preview size.
                    val smallestItem = sceneLayouts.minByOrNull { it.scale }
                    val avgTargetLayoutSize = previewSize * (smallestItem?.scale ?: 1.0)

                    updateTranslateLimits(avgTargetLayoutSize.toFloat(), 300.0f)

                    // A missing asset gives an empty string instead of null.
                    val jsonData =
                        JsonUtils.getInstance()
                            .getJson(context, "assets/native_effects/solid_effect.json") ?: ""

                    // Bitmap loading runs through the view model; its results return to the
                    // actionLoadBitmaps observer in setupActions, which sets each tile's image.
                    viewModel.actionLoadBitmaps.execute(
                        InitLayoutBitmapsParams(
                            jsonData,
                            FxLedProfile.RGB,
                            processedLayouts,
                            fillPaint,
                            strokePaint,
                            resources.getDimensionPixelSize(R.dimen.preview_min_padding)
                                .toFloat()
                        )
                    )

                    // Reselects the default slider now that the zoom value is set.
                    binding.bottomNavigationView.adjustMenu.selectDefaultItem()
                }
            }
        })
    }

    /**
     * The translate limit is the gap between the area width from sceneManager and the editor
     * width, and it is used for both axes; an area 1500 wide on a 1080-wide editor gives 420, and
     * abs keeps the value positive when the area is narrower.
     */
    fun updateTranslateLimits(minWidth: Float, padding: Float) {
        val sceneEditor = binding.sceneEditor
        val sceneWidth = sceneEditor.width
        val sceneHeight = sceneEditor.height
        val areaSize = viewModel.sceneManager.getAreaSize(Size(sceneWidth, sceneHeight), minWidth, padding)
        val translateLimit = abs(areaSize.width - sceneWidth).toFloat()
        sceneEditor.setTranslateXLimit(translateLimit)
        sceneEditor.setTranslateYLimit(translateLimit)
        sceneEditor.updateScrollContainerMargins()
    }

    /**
     * Overload used while building tiles; it writes into the given view's adjust items instead of
     * the activity's lists and touches no widget.
     */
    private fun updateSliders(view: FxLayoutView, angle: Float, itemScale: Double) {
        view.adjustItems.forEach { shaderItem ->
            if(shaderItem.iconType == AdjustUI.AdjustItemType.ROTATION.iconType) shaderItem.value = angle
            if(shaderItem.iconType == AdjustUI.AdjustItemType.RESIZE.iconType) shaderItem.value = itemScale
        }
    }

    /**
     * Back never finishes directly: the override skips super, and only the dialog's OK finishes,
     * with RESULT_CANCELED and nothing sent to the listener.
     */
    override fun onBackPressed() {
        TitleDialogFragment.newInstance(message = getString(R.string.sceneEditor_cancel))
            .setPositiveButton(getString(R.string.global_ok)) {
                setResult(Activity.RESULT_CANCELED)
                finish()
                it.dismiss()
            }
            .setNegativeButton(getString(R.string.global_cancel)) {
                it.dismiss()
            }
            .showDialog(supportFragmentManager)
    }

    /**
     * Cancel from the bottom navigation uses the same confirmation as back.
     */
    override fun onCancelClicked() {
        onBackPressed()
    }

    /**
     * These navigation callbacks need no handling here.
     */
    override fun onChangesCanceled(menuItem: SDBottomMenuWidget.MenuItem?) {}

    override fun onChangesConfirmed(menuItem: SDBottomMenuWidget.MenuItem?) {
    }

    override fun onStateChanged(isEdit: Boolean) {}

    /**
     * Order matters here: binding and viewModel come first because every later step uses them, and
     * setupActions runs before initializeScene, so the observer that builds the tiles is already
     * registered when the init action executes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_scene_editor
        )
        viewModel =
            ViewModelProvider(this).get(
                SceneViewModel::class.java
            )

        // Each extra is taken only when present and of the expected type; otherwise the field
        // keeps its default.
        intent.extras?.let {
            (it.getSerializable(SCENE_LISTENER) as? SceneListener)?.let { listener = it }
            (it.getSerializable(EXTRA_SCENE) as? Scene)?.let { scene = it }
            (it.getSerializable(EXTRA_SCENE_ORDER) as? SceneManager.SceneLayoutOrder)?.let { sceneOrderInfo ->
                sceneOrder = sceneOrderInfo
            }
            isEdit = it.getBoolean(IS_EDIT, false)
        }

        fillPaint = Paint().apply {
            style = Paint.Style.FILL
        }

        // Border paint for the previews, with its colour taken from resources.
        strokePaint = Paint().apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(this@SceneActivity, R.color.previewCirclesBorderColor)
        }

        binding.toolbar.setListener(object : SDCustomToolbarWidget.SDToolbarListener {
            override fun onBackPressed() {
                this@SceneActivity.onBackPressed()
            }
        })

        setupActions()

        setupBottomNavigation()

        binding.sceneEditor.setGestureListener(this)
        binding.sceneEditor.setAutoSelectEnabled(true)

        initializeScene()

        // The editor asks this interface for the selected tile id, which the view model holds.
        binding.sceneEditor.setEditLayoutInterface(object : EditLayoutInterface {
            override fun getCurrentObjectId(): String {
                return viewModel.currentObjectId
            }
        })

        // No tile is selected at start, so the layout sliders stay disabled until onItemSelected
        // enables them.
        binding.bottomNavigationView.adjustMenu.disableLayoutItems()
    }

    /**
     * Sends the drag as a delta, not a position: moving from (100, 40) to (130, 40) gives (30, 0).
     * The shorter editor side is passed as both target sizes, and the observer only refreshes the
     * undo button.
     */
    override fun onDrag(objectId: String, oldX: Float, oldY: Float, newX: Float, newY: Float) {
        Log.i(
            "UPDATE_ITEM",
            "onDrag -> (xOld:$oldX, yOld:$oldY) (xNew:$newX, yNew:$newY)"
        )
        val targetLayoutSize = min(
            binding.sceneEditor.width.toDouble(),
            binding.sceneEditor.height.toDouble()
        )

        viewModel.actionUpdateTranslate.execute(
            UpdateTranslateActionParams(
                objectId,
                newX - oldX,
                newY - oldY,
                targetLayoutSize,
                targetLayoutSize
            )
        )
    }

    /**
     * A repeat selection of the current tile is ignored, so its sliders are not rebuilt;
     * setupAdjustMenu runs with the new id before the view model's current item changes.
     */
    override fun onItemSelected(objectId: String) {
        if (viewModel.currentObjectId != objectId) {
            val selectedLayoutName = binding.sceneEditor.selectItem(objectId)
            binding.selectedLayoutName.text = selectedLayoutName

            setupAdjustMenu(objectId)
            viewModel.actionUpdateCurrentItem.execute(UpdateCurrentItemActionParams(objectId))

            with(binding.bottomNavigationView.adjustMenu) {
                enableLayoutItems()
                selectDefaultItem()
            }
        }
    }

    /**
     * The reset's observer calls unselectItems on the editor; the layout sliders are disabled and
     * the default slider is reselected.
     */
    override fun onItemUnselect() {
        viewModel.actionResetCurrentItem.execute(None())
        binding.selectedLayoutName.text = ""

        with(binding.bottomNavigationView.adjustMenu) {
            disableLayoutItems()
            selectDefaultItem()
        }
    }

    /**
     * Finger moves keep ignoreBounds false, unlike undo and scene loading.
     */
    override fun onMove(objectId: String, newX: Float, newY: Float) {
        moveItem(
            objectId,
            newX,
            newY,
            ignoreBounds = false
        )
    }

    /**
     * Live rotation only updates widgets and does not turn the tile through the view model; the
     * slider follows only when rotation mode is on, while the rotate widget always tracks the
     * gesture so that onRotateEnded can commit its value.
     */
    override fun onRotate(objectId: String, angle: Float) {
        if (viewModel.currentObjectId.isNotEmpty()) {
            if (isAdjustSliderItemActive() && viewModel.isRotationEnabled) {
                binding.bottomNavigationView.adjustMenu.currentSliderWidget?.setSliderValueFromRotateValue(angle)
            }
            binding.bottomNavigationView.adjustMenu.defaultRotateWidget?.updateAttributeValueFromRotate(angle)
        }
    }

    /**
     * Sets the slider's last rotation angle to 0, ends slider tracking in rotation mode, then
     * commits the rotate widget's value with updateScene true and writes it back into the item
     * lists.
     */
    override fun onRotateEnded() {
        if (viewModel.currentObjectId.isNotEmpty()) {
            binding.bottomNavigationView.adjustMenu.currentSliderWidget?.setLastRotationAngle(0.0f)

            if (isAdjustSliderItemActive() && viewModel.isRotationEnabled) {
                binding.bottomNavigationView.adjustMenu.currentSliderWidget?.onStopTracking()
            }

            val item = binding.sceneEditor.getItem(viewModel.currentObjectId)
            binding.bottomNavigationView.adjustMenu.defaultRotateWidget?.attributeValue?.let {
                rotateItem(item, it, true)
                updateSliders(angle = it)
            }
        }
    }

    override fun onSaveClicked() {
        performSave()
    }

    /**
     * While a slider is showing, the pinch drives it only if it is the resize slider with a tile
     * selected, or the zoom slider; separately, the pinch feeds the zoom widget when nothing is
     * selected and the resize widget otherwise.
     */
    override fun onScale(objectId: String, scale: Float) {
        if (isAdjustSliderItemActive()) {
            // Resize effects handling
            if (viewModel.isResizeEnabled || viewModel.isZoomEnabled) {
                val currentItem = binding.bottomNavigationView.adjustMenu.currentSliderWidget
                if (currentItem?.fxAttribute?.key == AdjustUI.AdjustItemType.RESIZE.iconType &&
                    viewModel.currentObjectId.isNotEmpty()
                ) {
                    currentItem.setSliderValueFromPinchValue(scale)
                } else if (currentItem?.fxAttribute?.key == AdjustUI.AdjustItemType.ZOOM.iconType) {
                    currentItem.setSliderValueFromPinchValue(scale)
                }
            }
        }

        if (viewModel.currentObjectId.isEmpty()) {
            binding.bottomNavigationView.adjustMenu.defaultPinchWidget?.updateAttributeValueFromPinch(
                scale
            )
        } else {
            binding.bottomNavigationView.adjustMenu.resizePinchWidget?.updateAttributeValueFromPinch(
                scale
            )
        }
    }

    /**
     * Mirrors onScale: the matching slider stops tracking, and when a tile is selected, the resize
     * widget's value is committed with updateScene true and copied into the item lists.
     */
    override fun onScaleEnded() {
        // Resize effect ending handling
        if (isAdjustSliderItemActive()) {
            if (viewModel.isResizeEnabled || viewModel.isZoomEnabled) {
                val currentItem = binding.bottomNavigationView.adjustMenu.currentSliderWidget
                if (currentItem?.fxAttribute?.key == AdjustUI.AdjustItemType.RESIZE.iconType &&
                    viewModel.currentObjectId.isNotEmpty()
                ) {
                    currentItem.onStopTracking()
                } else if (currentItem?.fxAttribute?.key == AdjustUI.AdjustItemType.ZOOM.iconType) {
                    currentItem.onStopTracking()
                }
            }
        }

        if (viewModel.currentObjectId.isNotEmpty()) {
            val item = binding.sceneEditor.getItem(viewModel.currentObjectId)
            binding.bottomNavigationView.adjustMenu.resizePinchWidget?.attributeValue?.let {
                val scale = it.toFloat()
                resizeItem(item, scale, true)

                updateSliders(itemScale = scale.toDouble())
            }
        }
    }

    /**
     * Passes the shorter editor side, as an Int, for both sizes; the resulting UndoAction reaches
     * performUndo through the observer.
     */
    override fun onUndoClicked() {
        val targetLayoutSize = min(binding.sceneEditor.width, binding.sceneEditor.height)

        viewModel.actionUndo.execute(
            UiTransformationsParams(
                targetLayoutSize,
                targetLayoutSize
            )
        )
    }

    /**
     * Connects each view-model action to the UI: most results drive tile changes, while the scale,
     * translate and rotate updates only refresh the undo button.
     */
    fun setupActions() {
        // Handle UI updating for scene initialization
        with(viewModel.actionInitSceneManager) {
            observe(this@SceneActivity) { sceneLayouts ->
                initScene(sceneLayouts)
            }
        }
        // Handle UI updating for layouts bitmaps loading
        with(viewModel.actionLoadBitmaps) {
            // Each pair is an object id and its bitmap; a missing tile is skipped in the view, but
            // the bitmap is still stored in sceneManager.
            observe(this@SceneActivity) { pairs ->
                for (pair in pairs) {
                    val bitmap = pair.second

                    val layoutView = binding.sceneEditor.getItem(pair.first)
                    layoutView?.setImage(bitmap)
                    layoutView?.drawLayout()

                    viewModel.sceneManager.addImageToLayout(pair.first, bitmap)
                }
            }

            // Shows a progress dialog while the bitmaps load and hides it when loading ends.
            observeLoadingStatus(this@SceneActivity) { loading ->
                if (loading) {
                    progressDialog = ProgressDialogFragment.newInstance().apply {
                        showDialog(supportFragmentManager)
                    }
                } else {
                    progressDialog?.hideDialog()
                }
            }
        }
        // Handle UI updating for scaling selected item
        with(viewModel.actionUpdateScale) {
            observe(this@SceneActivity) { none ->
                binding.bottomNavigationView.updateUndoState(viewModel.undoManager.isUndoEnabled)
            }
        }
        // Handle UI updating for translating selected item
        with(viewModel.actionUpdateTranslate) {
            observe(this@SceneActivity) { none ->
                binding.bottomNavigationView.updateUndoState(viewModel.undoManager.isUndoEnabled)
            }
        }
        // Handle UI updating for rotating selected item
        with(viewModel.actionUpdateRotate) {
            observe(this@SceneActivity) { none ->
                binding.bottomNavigationView.updateUndoState(viewModel.undoManager.isUndoEnabled)
            }
        }
        // Handle UI updating for undo action
        with(viewModel.actionUndo) {
            observe(this@SceneActivity) { undoAction ->
                performUndo(undoAction)
            }
        }
        // Handle UI updating for resizing selected item
        with(viewModel.actionResizeItem) {
            // The flag carried by the action decides whether performResize also sends the scale
            // update.
            observe(this@SceneActivity) { (objectId, scale, doUpdate) ->
                performResize(objectId, scale, doUpdate)
            }
        }
        // Handle UI updating for rotating selected item
        with(viewModel.actionRotateItem) {
            observe(this@SceneActivity) { (objectId, rotationAngle, doUpdate) ->
                performRotate(objectId, rotationAngle, doUpdate)
            }
        }
        // Handle UI updating for moving selected item
        with(viewModel.actionMoveItem) {
            // translatePoint is the position computed by the view model; a missing tile is
            // skipped.
            observe(this@SceneActivity) { (objectId, translatePoint, ignoreBounds) ->
                val layoutView = binding.sceneEditor.getItem(objectId)
                layoutView?.let { moveLayoutView ->
                    performMove(moveLayoutView, translatePoint.x.toFloat(), translatePoint.y.toFloat(), ignoreBounds)
                }
            }
        }
        // Handle UI updating for zooming
        with(viewModel.actionZoom) {
            observe(this@SceneActivity) { zoom ->
                performZoom(zoom)
            }
        }
        // Handle UI updating for resetting selected item
        with(viewModel.actionResetCurrentItem) {
            // Triggered by onItemUnselect; it clears the editor's selection.
            observe(this@SceneActivity) {
                binding.sceneEditor.unselectItems()
            }
        }
    }
}
