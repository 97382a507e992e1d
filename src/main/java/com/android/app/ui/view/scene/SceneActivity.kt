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

@AndroidEntryPoint(BaseActivity::class)
class SceneActivity: Hilt_SceneActivity(), SDBottomNavigationWidget.SDBottomNavigationListener, FxEditLayoutsView.GestureListener {
    companion object {
        private const val TAG = "SceneActivity"

        private const val EXTRA_SCENE = "scene"
        private const val EXTRA_SCENE_ORDER = "scene_order"
        private const val EXTRA_IS_EDIT = "is_edit"

        /**
         * Passed as the padding argument of updateTranslateLimits when the editor limits are
         * computed.
         */
        const val SCENE_MARGIN_MIN = 300f

        /**
         * Builds the launch intent. A null order is still put as an extra, and onCreate reads it
         * back as a nullable SceneLayoutOrder.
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

    /**
     * Serializable so an implementation can travel inside an Intent or Bundle extra.
     */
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
     * Scene-wide attributes (zoom), shown with isScene = true. Unlike adjustItems, this list is
     * never replaced.
     */
    val baseAdjustItems = listOf(
        EffectAttributeEntity.sceneZoom()
    )

    /**
     * Per-layout attributes. setupAdjustMenu replaces this with the selected view's own items
     * whenever a view exists for the id.
     */
    var adjustItems = listOf(
        EffectAttributeEntity.sceneRotation(),
        EffectAttributeEntity.sceneResize()
    )

    var progressDialog: ProgressDialogFragment = ProgressDialogFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySceneEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The scene extra is required. A missing or non-SceneEntity value stops the activity here,
        // while the order extra may be absent and stays null.
        val scene: SceneEntity = intent.extras?.getSerializable(EXTRA_SCENE) as? SceneEntity
            ?: throw IllegalStateException("Scene cannot be null")
        val sceneOrder: SceneLayoutOrder? = intent.extras?.getSerializable(EXTRA_SCENE_ORDER) as? SceneLayoutOrder

        isEdit = intent.extras?.getBoolean(EXTRA_IS_EDIT, false) ?: false

        fillPaint = Paint()
        fillPaint.style = Paint.Style.FILL
        strokePaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = ContextCompat.getColor(this, R.color.previewCirclesBorderColor)

        binding.toolbarCustom.setListener(object: SDCustomToolbarWidget.SDToolbarListener {
            override fun onBackPressed() {
                this@SceneActivity.onBackPressed()
            }
        })

        setupActions()
        setupBottomNavigation()

        binding.sceneEditor.setGestureListener(this)
        binding.sceneEditor.setAutoSelectEnabled(true)

        viewModel.initSceneManager(scene, sceneOrder)
        binding.sceneEditor.setEditLayoutInterface(editLayoutInterface = object : EditLayoutInterface {
            override fun getCurrentObjectId(): String {
                return viewModel.getCurrentItem()
            }
        })
        // Rotation and resize stay disabled until onItemSelected enables them. With nothing
        // selected only zoom is usable.
        binding.bottomNavigationView.getAdjustMenu().disableLayoutItems()
    }

    override fun onUndoClicked() {
        val width = binding.sceneEditor.getWidth()
        val height = binding.sceneEditor.getHeight()
        // Both dimensions use the smaller editor side, as onDrag does. For example, a 1080x1500
        // editor sends 1080, 1080.
        val minSize = min(height, width)
        viewModel.performUndo(minSize, minSize)
    }

    private fun setupAdjustMenu(objectId: String) {
        // Clears the open slider before the item list is rebuilt, so no slider stays bound to the
        // previous layout's attributes.
        binding.bottomNavigationView.getAdjustMenu().setCurrentSliderWidget(null)
        val currentFxLayoutView = binding.sceneEditor.getItem(objectId)
        // If no view matches the id (for example the empty id), the previous adjustItems are kept.
        currentFxLayoutView?.let {
            adjustItems = currentFxLayoutView.getAdjustItems()
        }
        // Scene items come first and layout items are appended after them. Each list keeps only
        // attributes whose icon type matches an AdjustUI.AdjustItemType.
        binding.bottomNavigationView.getAdjustMenu().setItemsList(
            baseAdjustItems.map { AdjustUI(it, isScene = true) }
                .filter {adjustItemUI ->
                    AdjustUI.AdjustItemType.values().any {
                        it.getIconType() == adjustItemUI.shaderConfig.getIconType()
                    }
                }
                .toMutableList()
        )

        val layoutAdjustItems = adjustItems.map { AdjustUI(it, isScene = false) }
            .filter{ adjustItemUI ->
                AdjustUI.AdjustItemType.values().any {
                    it.getIconType() == adjustItemUI.shaderConfig.getIconType()
                }
            }
            .toMutableList()
        binding.bottomNavigationView.getAdjustMenu().getItemsList().addAll(layoutAdjustItems)

        val rotateAdjustItem =
            layoutAdjustItems
                .find { it.shaderConfig.getKey() == AdjustUI.AdjustItemType.ROTATION.getIconType() }
        // Only Double, Int or Float values reach the widget. Any other value type gives null and
        // leaves the widget unchanged.
        val rsRotateItem: Double? = rotateAdjustItem?.shaderConfig?.getFloatValue()?.toDoubleOrNull()
        rsRotateItem?.let {
            binding.bottomNavigationView.getAdjustMenu().getDefaultRotateWidget()?.setAttributeValue(it)
        }

        val resizeAdjustItem =
            layoutAdjustItems
                .find { it.shaderConfig.getKey() == AdjustUI.AdjustItemType.RESIZE.getIconType() }
        val rsResizeItem: Double? = resizeAdjustItem?.shaderConfig?.getFloatValue()?.toDoubleOrNull()
        rsResizeItem?.let {
            binding.bottomNavigationView.getAdjustMenu().getResizePinchWidget()?.setAttributeValue(it)
        }

        binding.bottomNavigationView.getAdjustMenu().setListener(object : SDAdjustItemListener {
            // Live slider movement only changes the view. The view model is updated in
            // onStopTracking, when the value is final.
            override fun onSliderValueChanged(key: String?, newValue: Double) {
                key?.let {
                    val objectId = viewModel.getCurrentItem()
                    val currentFxLayoutView = binding.sceneEditor.getItem(objectId)
                    // Both lists are written so that rebuilding the menu shows the latest value.
                    baseAdjustItems.find { it.getIconType() == key }?.setFloatValue(newValue)
                    adjustItems.find { it.getIconType() == key }?.setFloatValue(newValue)
                    when (key) {
                        AdjustUI.AdjustItemType.ROTATION.getIconType() -> {
                            // Rotation and resize act on the selected layout and are skipped
                            // without one. Zoom applies to the whole editor in any case.
                            if (objectId.isNotEmpty()) {
                                rotateItem(item = currentFxLayoutView, rotationAngle = newValue)
                                binding.bottomNavigationView.getAdjustMenu().getDefaultRotateWidget()
                                    ?.setAttributeValue(newValue)
                            }
                        }

                        AdjustUI.AdjustItemType.RESIZE.getIconType() -> {
                            if (objectId.isNotEmpty()) {
                                resizeItem(item = currentFxLayoutView, scale = newValue.toFloat())
                            }
                        }

                        AdjustUI.AdjustItemType.ZOOM.getIconType() -> {
                            zoomEditLayout(newValue)
                        }
                    }
                }
            }

            override fun onStopTracking(key: String?, newValue: Double) {
                key?.let {
                    val objectId = viewModel.getCurrentItem()
                    val currentFxLayoutView = binding.sceneEditor.getItem(objectId)
                    baseAdjustItems.find { it.getIconType() == key }?.setFloatValue(newValue)
                    adjustItems.find { it.getIconType() == key }?.setFloatValue(newValue)
                    when (key) {
                        AdjustUI.AdjustItemType.ROTATION.getIconType() -> {
                            if (objectId.isNotEmpty()) {
                                // updateScene = true passes the final angle to the view model.
                                rotateItem(item = currentFxLayoutView, rotationAngle = newValue, updateScene =  true)
                                binding.bottomNavigationView.getAdjustMenu().getDefaultRotateWidget()
                                    ?.setAttributeValue(newValue)
                            }
                        }

                        AdjustUI.AdjustItemType.RESIZE.getIconType() -> {
                            if (objectId.isNotEmpty()) {
                                resizeItem(item = currentFxLayoutView, scale = newValue.toFloat(), updateScene = true)
                            }
                        }

                        AdjustUI.AdjustItemType.ZOOM.getIconType() -> {
                            zoomEditLayout(newValue)
                        }
                    }
                }
            }

            override fun onTextValueChanged(key: String?, newValue: String) {
            }

            override fun onItemSelected(key: String?) {
                // A null key is ignored.
                if (key == null) return
                viewModel.updateGestureStatus(key)
            }
        })

        binding.bottomNavigationView.getAdjustMenu().selectDefaultItem()
    }

    private fun setupBottomNavigation() {
        setupAdjustMenu(viewModel.getCurrentItem())
        binding.bottomNavigationView.setListener(this)
        binding.bottomNavigationView.setConfig(object : ConfigInterface {
            override val ledProfile = Led.Profile.RGB
            override fun isRealTime() = true
            override fun trackStopValueChanging() = true
        })
        binding.bottomNavigationView.setShowAdjustOnly(true)
        binding.bottomNavigationView.updateUndoState(viewModel.isUndoEnabled())
    }

    private fun performUndo(it: UndoAction) {
        // UndoAction destructures in the order objectId, rotation, translate, scale.
        val (currentObjectId, rotation, currentTranslate, scale) = it
        val currentFxLayoutView = binding.sceneEditor.getItem(currentObjectId)
        currentFxLayoutView?.let { item ->
            performMove(
                item = item,
                newX = (item.x + currentTranslate.x).toFloat(),
                newY = (item.y + currentTranslate.y).toFloat(),
            )
            val rotationAngle = rotation.x
            // updateScene = false keeps the undo step from being sent back to the view model as a
            // new change.
            performRotate(objectId = currentObjectId, rotationAngle = rotationAngle, updateScene =  false)
            performResize(objectId = currentObjectId, scale = scale, updateScene = false)
            updateSliders(angle = rotationAngle, itemScale = scale)
        }
        // Refreshed after every undo, including when no view matched the id.
        binding.bottomNavigationView.updateUndoState(viewModel.isUndoEnabled())
    }

    /**
     * True only while the Adjust tab is shown and one of its sliders is open.
     */
    private fun isAdjustSliderItemActive(): Boolean {
        return binding.bottomNavigationView.getSelectedMenuItem() == SDBottomMenuWidget.MenuItem.ADJUST &&
                binding.bottomNavigationView.getAdjustMenu().getCurrentSliderWidget() != null
    }

    override fun onDrag(objectId: String, xOld: Float, yOld: Float, xNew: Float, yNew: Float) {
        Timber.tag(TAG).i("onDrag -> (xOld:$xOld, yOld:$yOld) (xNew:$xNew, yNew:$yNew)")
        val width = binding.sceneEditor.width
        val height = binding.sceneEditor.height
        val minSize = min(width.toDouble(), height.toDouble())
        // Sends the pixel delta, not the absolute position, with the smaller editor side as
        // reference.
        viewModel.updateTranslate(objectId, xNew - xOld, yNew - yOld, minSize)
    }

    override fun onItemSelected(objectId: String) {
        // Re-selecting the current item does nothing, so the menu is not rebuilt.
        if (viewModel.getCurrentObjectId() != objectId) {
            Timber.tag(TAG).d("Selected id : $objectId")
            val selectedLayoutName = binding.sceneEditor.selectItem(objectId)
            binding.selectedLayoutName.setText(selectedLayoutName)
            setupAdjustMenu(objectId)
            // The menu is built for objectId before it becomes current. The slider listeners read
            // the current item when an event fires, not when they are set up.
            viewModel.setCurrentItem(objectId)
            binding.bottomNavigationView.getAdjustMenu().enableLayoutItems()
            binding.bottomNavigationView.getAdjustMenu().selectDefaultItem()
        }
    }

    override fun onItemUnselect() {
        viewModel.resetCurrentItem()
        binding.selectedLayoutName.setText("")
        binding.bottomNavigationView.getAdjustMenu().disableLayoutItems()
        binding.bottomNavigationView.getAdjustMenu().selectDefaultItem()
    }

    override fun onMove(objectId: String, xNew: Float, yNew: Float) {
        // Gesture moves respect the editor bounds. Programmatic moves through performMove ignore
        // them by default.
        moveItem(objectId, xNew, yNew, false)
    }

    private fun moveItem(objectId: String, newX: Float, newY: Float, ignoreBounds: Boolean) {
        val currentFxLayoutView = binding.sceneEditor.getItem(objectId)
            currentFxLayoutView?.let { performMove(it, newX, newY, ignoreBounds) }
    }

    fun performMove(item: FxLayoutView, newX: Float, newY: Float, ignoreBounds: Boolean = true) {
        binding.sceneEditor.moveItem(item, newX, newY, ignoreBounds)
    }

    private fun rotateItem(item: FxLayoutView?, rotationAngle: Double, updateScene: Boolean = false) {
        // A null item becomes the empty id, which the view lookup is given as is.
        performRotate(objectId = item?.objectId ?: "", rotationAngle = rotationAngle, updateScene = updateScene)
    }

    fun performRotate(objectId: String, rotationAngle: Double, updateScene: Boolean) {
        val currentFxLayoutView = binding.sceneEditor.getItem(objectId)
        currentFxLayoutView?.let { binding.sceneEditor.rotateItem(it, rotationAngle.toFloat()) }
        if (updateScene) {
            viewModel.updateRotate(objectId, rotationAngle)
        }
    }

    override fun onRotate(objectId: String, angle: Float) {
        if (viewModel.getCurrentItem().isNotEmpty()) {
            // The enabled flags are nullable, and null counts as disabled.
            if (isAdjustSliderItemActive() && viewModel.getRotationEnabled() == true) {
                binding.bottomNavigationView.getAdjustMenu().getCurrentSliderWidget()?.setSliderValueFromRotateValue(angle)
            }
            binding.bottomNavigationView.getAdjustMenu().getDefaultRotateWidget()?.updateAttributeValueFromRotate(angle)
        }
    }

    override fun onRotateEnded() {
        if (viewModel.getCurrentItem().isNotEmpty()) {
            binding.bottomNavigationView.getAdjustMenu().getCurrentSliderWidget()?.setLastRotationAngle(0f)
            if (isAdjustSliderItemActive() && viewModel.getRotationEnabled() == true) {
                binding.bottomNavigationView.getAdjustMenu().getCurrentSliderWidget()?.onStopTracking()
            }
            val currentFxLayoutView = binding.sceneEditor.getItem(viewModel.getCurrentItem())
            // The committed angle is the one kept in the default rotate widget by onRotate, not
            // the raw gesture angle.
            val rotationAngle = binding.bottomNavigationView.getAdjustMenu().getDefaultRotateWidget()?.getAttributeValue()
            rotationAngle?.let {
                rotateItem(item = currentFxLayoutView, rotationAngle = it, updateScene = true)
                updateSliders(angle = rotationAngle, itemScale = null)
            }
        }
    }

    override fun onScale(objectId: String, scale: Float) {
        val currentObjectId = viewModel.getCurrentItem()
        if (isAdjustSliderItemActive() && (
                    viewModel.getScaleEnabled() == true || viewModel.getZoomEnabled() == true
                    )
        ) {
            val currentSliderWidget = binding.bottomNavigationView.getAdjustMenu().getCurrentSliderWidget()
            if ( (
                        currentSliderWidget?.getFxAttribute()?.getKey() == AdjustUI.AdjustItemType.RESIZE.getIconType() &&
                                currentObjectId.isNotEmpty()
                        ) ||
                currentSliderWidget?.getFxAttribute()?.getKey() == AdjustUI.AdjustItemType.ZOOM.getIconType()
            ) {
                currentSliderWidget?.setSliderValueFromPinchValue(scale)
            }
        }
        // Without a selection the pinch drives the scene pinch widget. With a selection it drives
        // the resize widget.
        if (currentObjectId.isEmpty()) {
            binding.bottomNavigationView.getAdjustMenu().getDefaultPinchWidget()?.updateAttributeValueFromPinch(scale)
        } else {
            binding.bottomNavigationView.getAdjustMenu().getResizePinchWidget()?.updateAttributeValueFromPinch(scale)
            updateZoomSlider(itemScale = scale.toDouble())
        }
    }

    override fun onScaleEnded() {
        val currentObjectId = viewModel.getCurrentItem()
        if (isAdjustSliderItemActive() && (viewModel.getScaleEnabled() == true || viewModel.getZoomEnabled() == true)) {
            val currentSliderWidget = binding.bottomNavigationView.getAdjustMenu().getCurrentSliderWidget()
            if ( (
                        currentSliderWidget?.getFxAttribute()?.getKey() == AdjustUI.AdjustItemType.RESIZE.getIconType() &&
                                currentObjectId.isNotEmpty()
                        ) ||
                currentSliderWidget?.getFxAttribute()?.getKey() == AdjustUI.AdjustItemType.ZOOM.getIconType()
            ) {
                currentSliderWidget?.onStopTracking()
            }
        }
        // A resize is only committed to the view model when a layout is selected.
        if (currentObjectId.isNotEmpty()) {
            val currentFxLayoutView = binding.sceneEditor.getItem(currentObjectId)
            val resizeAttributeValue = binding.bottomNavigationView.getAdjustMenu()
                .getResizePinchWidget()?.getAttributeValue()?.toFloat()
            resizeAttributeValue?.let {
                resizeItem(item = currentFxLayoutView, scale = it, updateScene = true)
                updateSliders(angle = null, itemScale = it.toDouble())
            }
        }
    }

    private fun resizeItem(item: FxLayoutView?, scale: Float, updateScene: Boolean = false) {
        item?.let {
            // A null objectId becomes the empty id.
            val objectId = item.objectId ?: ""
            performResize(objectId = objectId, scale = scale.toDouble(), updateScene = updateScene)
        }
    }

    fun performResize(objectId: String, scale: Double, updateScene: Boolean) {
        val currentFxLayoutView = binding.sceneEditor.getItem(objectId)
        currentFxLayoutView?.let { binding.sceneEditor.resizeItem(it, scale.toFloat()) }
        if (updateScene) {
            viewModel.updateScale(objectId, scale)
        }
    }

    private fun zoomEditLayout(zoomValue: Double) {
        performZoom(zoomValue)
    }

    private fun performZoom(zoomValue: Double) {
        binding.sceneEditor.performZoom(zoomValue.toFloat())
    }


    fun setupActions() {
        viewModel.getInitialSceneLiveData().observe(this) {
            initScene(it)
        }

        viewModel.getBitmapLiveData().observe(this) {
            // Each bitmap is drawn into its view and also stored in the view model. Ids with no
            // matching view are still stored.
            it.forEach { (id, bitmap) ->
                val item = binding.sceneEditor.getItem(id)
                item?.setImage(bitmap)
                item?.drawLayout()
                viewModel.addImageToLayout(id, bitmap)
            }
        }

        viewModel.getGenericLoader().observe(this) {
            when (it) {
                is ShowLoader -> progressDialog.showSafeDialog(this, supportFragmentManager, "ProgressDialogFragment")
                is HideLoader -> progressDialog.hideDialog()
            }
        }

        viewModel.getSceneUpdated().observe(this) {
            binding.bottomNavigationView.updateUndoState(viewModel.isUndoEnabled())
        }

        viewModel.getUndoLiveData().observe(this) {
            performUndo(it)
        }

        viewModel.getResetCurrent().observe(this) {
            binding.sceneEditor.unselectItems()
        }

        viewModel.getSceneSavedLiveData().observe(this) {
            val (scene, name) = it
            // Only RESULT_OK is returned; the scene and name are not put in the result.
            setResult(RESULT_OK)
            finish()
        }

        viewModel.getSceneUiModel().observe(this) { sceneUiModel ->
            lifecycleScope.launch {
                // Every layout is drawn as a square of this side length.
                val defaultLayoutSize = sceneUiModel.getContainerSize()

                val cachedLayouts = sceneUiModel.getTransformations().map { (layout, scale, rotation, position) ->

                    FxLayoutView(this@SceneActivity).apply {
                        objectId = layout.getObjectId()
                        setLayoutColor(Color.parseColor(layout.getColor()))
                        setText(viewModel.layoutDeviceName(layout))
                        icon = layout.getIcon()

                        setStartResize(scale.toFloat())
                        setStartRotation(rotation.x.toFloat())

                        // Added to the editor before layoutParams is written. On a View not yet
                        // added to a parent, layoutParams is null.
                        binding.sceneEditor.addItem(this)

                        layoutParams.width = defaultLayoutSize.roundToInt()
                        layoutParams.height = defaultLayoutSize.roundToInt()

                        // The position is the layout's centre. Subtracting half the side gives the
                        // top-left offset. For example, side 200 at (500, 300) gives an offset of
                        // (400, 200).
                        val offsetX = position.x - defaultLayoutSize / 2.0
                        val offsetY = position.y - defaultLayoutSize / 2.0

                        setStartTranslateX(position.x.toFloat())
                        setStartTranslateY(position.y.toFloat())

                        // Values come from the view model, so none of resize, move or rotate
                        // reports back (updateScene = false).
                        performResize(objectId = layout.getObjectId(), scale = scale, updateScene = false)
                        performMove(this, (x + offsetX).toFloat(), (y + offsetY).toFloat())
                        performRotate(objectId = layout.getObjectId(), rotationAngle = rotation.x, updateScene = false)
                        updateSliders(view = this, angle = rotation.x.toFloat(), itemScale = scale)
                        drawIcon()
                    }

                    // The view model renders one bitmap per pair, at the square size used for the
                    // views.
                    Pair(layout, Size(defaultLayoutSize.roundToInt(), defaultLayoutSize.roundToInt()))
                }

                val defaultTranslate = binding.sceneEditor.centerElements(
                    resources.getDimensionPixelSize(R.dimen.pattern_items_margin)
                )

                // The value returned by centerElements becomes the zoom slider's value.
                updateZoomSlider(itemScale = defaultTranslate)

                // The smallest layout scale times the side sets the radius, with 1.0 when there
                // are no layouts. For example, side 200 and smallest scale 0.5 give 100.
                val translateRadius = defaultLayoutSize * (sceneUiModel.getTransformations().minByOrNull {
                    it.scale
                }?.scale ?: 1.0)

                updateTranslateLimits(translateRadius.toFloat(), SCENE_MARGIN_MIN)
                // A missing asset yields an empty shader string.
                val circleShader = this@SceneActivity.getJson("assets/native_effects/solid_effect.json") ?: ""
                viewModel.loadBitmaps(circleShader, Led.Profile.RGB, cachedLayouts, fillPaint, strokePaint)
                binding.bottomNavigationView.getAdjustMenu().selectDefaultItem()
            }
        }

        // The same margin limits translation on both axes.
        viewModel.getTranslateLimit().observe(this) { sceneMargin ->
                with(binding.sceneEditor) {
                    setTranslateXLimit(sceneMargin)
                    setTranslateYLimit(sceneMargin)
                    updateScrollContainerMargins()
                }
        }
    }

    fun updateTranslateLimits(minWidth: Float, padding: Float) {
        val width = binding.sceneEditor.width
        val height = binding.sceneEditor.height
        viewModel.fetchAreaSize(Size(width, height), minWidth, padding)
    }

    override fun onSaveClicked() {
        performSave()
    }

    private fun performSave() {
        if (isEdit) {
            TitleDialogFragment.newInstance(
                title = getString(R.string.global_warning),
                description = getString(R.string.sceneEditor_cancelContent)
            ).setPositiveButton(getString(R.string.global_ok)) { dialog ->
                viewModel.setSceneName("")
                dialog.dismiss()
            }.setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                dialog.dismiss()
            }.showDialog(supportFragmentManager)
        } else {
            InputDialogFragment.newInstance(
                title = getString(R.string.groupCreate_name_title),
                placeholder = getString(R.string.groupCreate_name_placeholder)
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

    override fun onBackPressed() {
        TitleDialogFragment.newInstance(
            description = getString(R.string.sceneEditor_cancel)
        ).setPositiveButton(getString(R.string.global_ok)) { dialog ->
            setResult(RESULT_CANCELED)
            finish()
            dialog.dismiss()
        }.setNegativeButton(getString(R.string.global_cancel)) { dialog ->
            dialog.dismiss()
        }.showDialog(supportFragmentManager)
    }

    private fun initScene(sceneLayouts: List<SceneLayoutEntity>) {
        binding.sceneEditor?.let {
            it.viewTreeObserver.addOnGlobalLayoutListener (object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener waits for a non-zero measured size and then removes itself, so
                    // transformations are requested once per call.
                    if (it.measuredWidth > 0 && it.measuredHeight > 0) {
                        it.viewTreeObserver.removeOnGlobalLayoutListener (this)
                        val width = binding.sceneEditor.width
                        val height = binding.sceneEditor.height
                        viewModel.getSceneTransformations(width * 1.0, height * 1.0, sceneLayouts)
                    }
                }
            })
        }
    }

    fun updateZoomSlider(itemScale: Double) {
        baseAdjustItems.forEach {
            if (it.getIconType() == AdjustUI.AdjustItemType.ZOOM.getIconType()) {
                it.setFloatValue(itemScale)
            }
        }
        // The open slider is only moved when it is the zoom slider.
        if (isAdjustSliderItemActive() && viewModel.getZoomEnabled() == true) {
            binding.bottomNavigationView.getAdjustMenu().getCurrentSliderWidget()?.updateSliderValue(itemScale)
        }
    }

    /**
     * Writes rotation and resize into one view's own attributes. Both values are required.
     */
    fun updateSliders(view: FxLayoutView, angle: Float, itemScale: Double) {
        view.getAdjustItems().forEach { effectAttributeEntity ->
            if (effectAttributeEntity.getIconType() == AdjustUI.AdjustItemType.ROTATION.getIconType()) {
                effectAttributeEntity.setFloatValue(angle.toDouble())
            }
            if (effectAttributeEntity.getIconType() == AdjustUI.AdjustItemType.RESIZE.getIconType()) {
                effectAttributeEntity.setFloatValue(itemScale)
            }
        }
    }

    /**
     * A null argument leaves that attribute unchanged. Both lists are written, then the open
     * slider, where scale wins if both flags are enabled.
     */
    private fun updateSliders(angle: Double?, itemScale: Double?) {
        baseAdjustItems.forEach { effectAttributeEntity ->
            if (effectAttributeEntity.getIconType() == AdjustUI.AdjustItemType.ROTATION.getIconType()) {
                angle?.let { effectAttributeEntity.setFloatValue(it.toDouble()) }
            }
            if (effectAttributeEntity.getIconType() == AdjustUI.AdjustItemType.RESIZE.getIconType()) {
                itemScale?.let { effectAttributeEntity.setFloatValue(it.toDouble()) }
            }
        }

        adjustItems.forEach { effectAttributeEntity ->
            if (effectAttributeEntity.getIconType() == AdjustUI.AdjustItemType.ROTATION.getIconType()) {
                angle?.let { effectAttributeEntity.setFloatValue(it.toDouble()) }
            }
            if (effectAttributeEntity.getIconType() == AdjustUI.AdjustItemType.RESIZE.getIconType()) {
                itemScale?.let { effectAttributeEntity.setFloatValue(it.toDouble()) }
            }
        }
        if (isAdjustSliderItemActive()) {
            if (viewModel.getScaleEnabled() == true) {
                itemScale?.let {
                    binding.bottomNavigationView.getAdjustMenu().getCurrentSliderWidget()?.updateSliderValue(it)
                }
            } else if (viewModel.getRotationEnabled() == true && angle != null) {
                binding.bottomNavigationView.getAdjustMenu().getCurrentSliderWidget()?.updateSliderValue(angle)
            }
        }

        angle?.toDouble()?.let { binding.bottomNavigationView.getAdjustMenu().getDefaultRotateWidget()?.setAttributeValue(it.toDouble()) }
    }

    /**
     * Widens Double, Int or Float. Anything else, strings included, gives null.
     */
    private fun Any?.toDoubleOrNull(): Double? {
        return when (this) {
            is Double -> this.toDouble()
            is Int -> this.toDouble()
            is Float -> this.toDouble()
            else -> null
        }
    }

    override fun onChangesConfirmed(menuItem: SDBottomMenuWidget.MenuItem?) {}
    override fun onChangesCanceled(menuItem: SDBottomMenuWidget.MenuItem?) {}

    override fun onStateChanged(isEdit: Boolean) {}
}
