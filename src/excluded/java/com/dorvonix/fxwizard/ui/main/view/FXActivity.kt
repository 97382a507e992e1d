/*
 * Hosts the editor for a layered effect, where each layer is a ShaderModel held by
 * FXActivityViewModel. Launch extras are read first. Then setupActions loads the pattern
 * thumbnails, and their result starts loading the effect, which is turned into layers. Selecting a
 * layer sets a committed shader and a deep-copied editing shader. The bottom menus change only the
 * editing copy: confirming copies it into the committed shader, and cancelling replaces it from
 * the committed one. Every edit goes through updateShaderModel, which regenerates the effect,
 * rebinds the preview and re-renders the layer thumbnail after a short delay.
 */
package com.dorvonix.fxwizard.ui.main.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import com.dorvonix.R
import com.dorvonix.databinding.ActivityFxBinding
import com.dorvonix.fxwizard.buffer.BufferBuilder
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.shader.ShaderRepository
import com.dorvonix.fxwizard.model.shader.obj.FxBlendType
import com.dorvonix.fxwizard.model.shader.obj.FxColor
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxPalette
import com.dorvonix.fxwizard.model.shader.obj.FxPaletteValue
import com.dorvonix.fxwizard.model.shader.obj.FxPattern
import com.dorvonix.fxwizard.model.shader.obj.ShaderModel
import com.dorvonix.fxwizard.model.uimodel.AdjustUI
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.fxwizard.ui.main.viewmodel.AddShaderParams
import com.dorvonix.fxwizard.ui.main.viewmodel.FXActivityViewModel
import com.dorvonix.fxwizard.ui.main.viewmodel.GenerateEffectParams
import com.dorvonix.fxwizard.ui.main.viewmodel.MoveShaderParams
import com.dorvonix.fxwizard.ui.main.viewmodel.None
import com.dorvonix.fxwizard.ui.main.viewmodel.ParseEffectParams
import com.dorvonix.fxwizard.ui.main.viewmodel.RemoveShaderParams
import com.dorvonix.fxwizard.ui.main.viewmodel.RetrieveAllShadersThumbnailParams
import com.dorvonix.fxwizard.ui.main.viewmodel.RetrieveEffectLayersParams
import com.dorvonix.fxwizard.ui.main.viewmodel.RetrieveShaderThumbnailParams
import com.dorvonix.fxwizard.ui.main.viewmodel.UpdateShaderParams
import com.dorvonix.fxwizard.ui.widget.SDAdjustSliderItemWidget
import com.dorvonix.fxwizard.ui.widget.SDBlendMenuWidget
import com.dorvonix.fxwizard.ui.widget.SDBottomMenuWidget
import com.dorvonix.fxwizard.ui.widget.SDBottomMenuWidget.MenuItem
import com.dorvonix.fxwizard.ui.widget.SDBottomNavigationWidget
import com.dorvonix.fxwizard.ui.widget.SDColorsDetailWidget
import com.dorvonix.fxwizard.ui.widget.SDColorsMenuWidget
import com.dorvonix.fxwizard.ui.widget.SDCustomToolbarWidget
import com.dorvonix.fxwizard.ui.widget.SDLayersMenuWidget
import com.dorvonix.fxwizard.ui.widget.SDPatternMenuWidget
import com.dorvonix.fxwizard.utils.GlobalConfig
import com.dorvonix.fxwizard.utils.RenderingUtils
import com.dorvonix.fxwizard.utils.RotationGestureDetector
import com.dorvonix.fxwizard.utils.animations.BaseAnimations
import com.brilalia.com.presentation.ui.view.dialog.ProgressDialogFragment
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlin.ExperimentalUnsignedTypes
import kotlin.UByteArray

/**
 * Implements the save dialog's listener, so the name, fade type and duration chosen in
 * SaveEffectDialogFragment arrive back through onConfirmClicked.
 */
@AndroidEntryPoint
@ExperimentalUnsignedTypes
@SuppressLint("ClickableViewAccessibility")
class FXActivity : SDActivity(), SaveEffectDialogFragment.SaveEffectDialogListener {

    companion object {
        /**
         * Delay in milliseconds before a layer thumbnail is re-rendered. Each new update cancels
         * the pending one, so several slider changes within 100 ms lead to a single render.
         */
        const val LAYERS_RENDER_UPDATE_DELAY = 100L
    }

    lateinit var binding: ActivityFxBinding

    /**
     * Set from the "configuration" extra. When present, it replaces GlobalConfig.config and forces
     * isEditCallbackRequired to true.
     */
    private var fxConfig: FxConfig? = null
    /**
     * Chosen in onConfirmClicked: true computes the effect buffer through the view model, and
     * false returns the effect at once with result code 101.
     */
    private var isEditCallbackRequired = false

    private var isFromList = false
    /**
     * In the effectBuffer observer, true returns the effect and its raw buffer in the result
     * intent, and false hands the buffer to the global listener instead.
     */
    private var isEditDetail = false

    /**
     * The committed state of the selected layer. currentEditingShader is a deep copy that the
     * menus change until the edit is confirmed or cancelled.
     */
    private var currentSelectedShader: ShaderModel? = null
    private var currentEditingShader: ShaderModel? = null
    /**
     * Index into viewModel.currentShaders. While it is null, updateShaderModel and
     * removeShaderModel send nothing to the view model.
     */
    private var currentPositionSelected: Int? = null
    private val viewModel: FXActivityViewModel by viewModels()
    /**
     * Set when an effect is loaded. The next updateLayersRenders call then builds thumbnails for
     * every pattern and clears the flag, and later calls render only the editing shader.
     */
    private var isSetup = false
    /**
     * Replaced each time actionGenerateEffectFromLayers emits, so it always reflects the last
     * layers that were sent to the view model.
     */
    private var effect: FxEffect? = null

    var aspectXY: Double = 1.0

    /**
     * Created during construction, so it posts to the main looper. It only debounces
     * updateLayersRenders in updateShaderModel.
     */
    private val layersUpdateHandler = Handler()

    private val progressDialog: ProgressDialogFragment by lazy { ProgressDialogFragment() }

    /**
     * Copies the colors currently built in the colors detail widget into a new palette tagged with
     * the current LED profile. A null position appends the palette. Otherwise it replaces the
     * palette at that raw list index, which callers have already converted with
     * getRealPaletteIndex. Afterwards the selected-palette record is synced to the attributes.
     */
    private fun addColorPalette(shaderModel: ShaderModel?, position: Int? = null) {
        val colors = mutableListOf<FxColor>()
        binding.bottomNavigationView.colorsDetailMenu.createdColors.forEach { colors.add(it) }
        if (position == null) {
            shaderModel?.config?.palettes?.add(FxPalette(colors, GlobalConfig.config.ledProfile))
        } else {
            shaderModel?.config?.palettes?.set(position, FxPalette(colors, GlobalConfig.config.ledProfile))
        }
        updateSelectedIndex(shaderModel)
    }

    /**
     * Each call creates a new action. When it completes, the preview is regenerated. With
     * updateScene the last layer, the one just added, is selected. Then thumbnails are rebuilt,
     * which covers all layers while isSetup is still true.
     */
    internal fun addShaderModels(shaderModels: List<ShaderModel>, updateScene: Boolean = false) {
        val action = viewModel.actionAddShaderModels()
        action.observe(this) {
            updatePreview()
            if (updateScene) {
                binding.layersNavigationView.selectLayer(viewModel.currentShaders.lastIndex)
            }
            updateLayersRenders()
        }
        action.execute(AddShaderParams(shaderModels))
    }

    /**
     * Changes the given shader in place (the menus pass the editing copy) and pushes it to the
     * view model at the selected layer.
     */
    private fun editCurrentSelectedBlendAlphaValue(shaderModel: ShaderModel?, alpha: Double) {
        shaderModel?.config?.blend?.value = alpha
        updateShaderModel(currentPositionSelected, shaderModel)
    }

    private fun editCurrentSelectedBlendType(shaderModel: ShaderModel?, type: FxBlendType?) {
        shaderModel?.config?.blend?.type = type
        updateShaderModel(currentPositionSelected, shaderModel)
    }

    /**
     * The menus give an index counted only among the palettes of the current LED profile. This
     * index is converted to a raw palette index unless fromColorsDetailMenu is false. Every
     * palette-valued attribute is then pointed at it, and the shader is pushed so the preview
     * follows.
     */
    internal fun editCurrentSelectedPalette(
        shaderModel: ShaderModel?,
        selectedIndex: Int,
        fromColorsDetailMenu: Boolean = true
    ) {
        val paletteIndex = if (fromColorsDetailMenu) {
            getRealPaletteIndex(shaderModel, selectedIndex)
        } else selectedIndex
        shaderModel?.config?.attributes?.forEach {
            if (it.value.value is FxPaletteValue) {
                (it.value.value as FxPaletteValue).paletteIndex = paletteIndex
            }
        }
        updateSelectedIndex(shaderModel)
        updateShaderModel(currentPositionSelected, shaderModel)
    }

    /**
     * Maps the n-th palette of the current LED profile to its position in the full list. Example:
     * with profiles [A, B, A, A], current profile A and selectedIndex 2, the matching entries sit
     * at 0, 2 and 3, and the counter reaches 2 at index 3, so 3 is returned. If fewer matches
     * exist, selectedIndex comes back unchanged. If selectedIndex is null, 0 comes back.
     */
    private fun getRealPaletteIndex(shaderModel: ShaderModel?, selectedIndex: Int?): Int {
        var selectedIndexCopy = 0
        shaderModel?.config?.palettes?.forEachIndexed { index, fxPalette ->
            if (fxPalette.ledProfile == GlobalConfig.config.ledProfile) {
                if (selectedIndex != null) {
                    if (selectedIndexCopy == selectedIndex) {
                        // The counter variable is reused to hold the raw index found, and the
                        // method returns straight out of the forEach lambda.
                        selectedIndexCopy = index
                        return selectedIndexCopy
                    }
                }
                selectedIndexCopy++
            }
        }

        return selectedIndex ?: 0
    }

    /**
     * True only when the ADJUST menu is open, no slider is being edited and a default pinch widget
     * exists. A pinch then goes to the default widget, while an active slider takes the other
     * branch in onScale.
     */
    private fun hasDefaultPinchItem(): Boolean {
        if (binding.bottomNavigationView.getSelectedMenuItem() == SDBottomMenuWidget.MenuItem.ADJUST) {
            if (binding.bottomNavigationView.adjustMenu.currentSliderWidget == null) {
                if (binding.bottomNavigationView.adjustMenu.defaultPinchWidget != null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The rotation counterpart of hasDefaultPinchItem. Its conditions are the same, but it checks
     * the default rotate widget.
     */
    private fun hasDefaultRotateItem(): Boolean {
        if (binding.bottomNavigationView.getSelectedMenuItem() == SDBottomMenuWidget.MenuItem.ADJUST) {
            if (binding.bottomNavigationView.adjustMenu.currentSliderWidget == null) {
                if (binding.bottomNavigationView.adjustMenu.defaultRotateWidget != null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A null index does nothing. After the palette is removed, every palette reference is fixed. A
     * reference to the removed index falls back to the first palette of the current profile,
     * looked up after the removal. A reference above it shifts down by one. Example: removing raw
     * index 1 turns a reference to 3 into 2. This method does not push the shader to the view
     * model.
     */
    internal fun removePalette(shaderModel: ShaderModel?, selectedIndex: Int?, isFromColorsDetailMenu: Boolean = true) {
        selectedIndex?.let {
            val paletteIndex = if(isFromColorsDetailMenu) {
                getRealPaletteIndex(shaderModel, selectedIndex)
            } else it
            shaderModel?.config?.palettes?.removeAt(paletteIndex)
            shaderModel?.config?.attributes?.forEach { attr ->
                val paletteValue = attr.value.value
                if (paletteValue is FxPaletteValue) {
                    val currentIndex = paletteValue.paletteIndex ?: 0
                    if (currentIndex == paletteIndex) {
                        paletteValue.paletteIndex = getRealPaletteIndex(shaderModel, 0)
                    } else if (currentIndex > paletteIndex) {
                        paletteValue.paletteIndex = currentIndex - 1
                    }
                }
            }
            updateSelectedIndex(shaderModel)
        }
    }

    /**
     * True while a specific slider in the ADJUST menu is active. Pinch and rotate gestures then
     * drive that slider instead of the default widgets.
     */
    private fun isAdjustSliderItemActive(): Boolean {
        if (binding.bottomNavigationView.getSelectedMenuItem() == SDBottomMenuWidget.MenuItem.ADJUST) {
            if (binding.bottomNavigationView.adjustMenu.currentSliderWidget != null) {
                return true
            }
        }
        return false
    }

    /**
     * After the view model reorders the layers, the moved layer is selected at its new index and
     * the preview is regenerated.
     */
    private fun moveShaderModel(oldPosition: Int, newPosition: Int) {
        val action = viewModel.actionMoveShaderModel()
        action.observe(this) {
            binding.layersNavigationView.selectLayer(newPosition)
            updatePreview()
        }
        action.execute(MoveShaderParams(oldPosition, newPosition))
    }

    /**
     * Notifies the global listener, pauses the live preview and closes the activity without
     * setting a result.
     */
    private fun onEffectEditCanceled() {
        GlobalConfig.config.listener.onEffectEditCanceled()
        binding.effectPreviewLive.pauseRendering()
        finish()
    }

    /**
     * The observer is registered in every case, but the removal runs only when a layer index
     * exists.
     */
    private fun removeShaderModel(position: Int?) {
        val action = viewModel.actionRemoveShaderModel()
        action.observe(this) {
            updatePreview()
        }
        position?.let {
            action.execute(RemoveShaderParams(it))
        }
    }

    /**
     * Turns the effect's patterns into shader models and appends them without selecting any. This
     * is the initial load of the layers.
     */
    private fun retrieveEffectLayers(effect: FxEffect) {
        val action = viewModel.actionRetrieveEffectLayers()
        action.observe(this) {
            addShaderModels(it, false)
        }
        action.execute(RetrieveEffectLayersParams(effect))
    }

    /**
     * With addSceneToLayers, the returned shader is appended as a new, selected layer. Otherwise
     * it becomes the editing shader at the selected position, which lets a chosen pattern be
     * previewed before it is confirmed. keepBlend is passed through to the view model.
     */
    private fun retrieveShaderThumbnail(
        newShaderModelName: String?,
        forcedPattern: FxPattern? = null,
        addSceneToLayers: Boolean,
        keepBlend: Boolean = false
    ) {
        val action = viewModel.actionRetrieveShaderThumbnailPreview()
        action.observe(this) { shaderModel ->
            if (addSceneToLayers) {
                addShaderModels(listOf(shaderModel), true)
            } else {
                currentEditingShader = shaderModel
                updateShaderModel(currentPositionSelected, shaderModel)
            }
        }
        action.execute(
            RetrieveShaderThumbnailParams(
                newShaderModelName,
                forcedPattern,
                keepBlend
            )
        )
    }

    /**
     * Opens the save dialog with the effect's current name, fade type and duration. The duration
     * is added only when an effect exists. The choice comes back in onConfirmClicked.
     */
    private fun saveEffect() {
        val saveEffectDialog = SaveEffectDialogFragment()

        val args = Bundle()
        args.putString("effectName", effect?.name)
        args.putSerializable("effectFadeMode", effect?.fadeType)
        effect?.let {
            args.putFloat("effectDuration", it.duration)
        }
        saveEffectDialog.arguments = args
        saveEffectDialog.show(supportFragmentManager, "saveEffectDialog")
    }

    /**
     * The editing copy is refreshed only for a non-null value. Passing null clears the selection
     * but leaves the previous editing shader in place.
     */
    private fun setCurrentSelectedShader(value: ShaderModel?) {
        currentSelectedShader = value
        currentSelectedShader?.let {
            currentEditingShader = it.deepCopy()
        }
    }

    /**
     * Registers observers on the view model's long-lived actions. The results chain from
     * thumbnails, to effect loading, to layers, to the generated effect, to the preview.
     */
    private fun setupActions() {
        with(viewModel.actionRetrieveAllShadersThumbnailPreviews) {
            // The request is started before its observer is attached. Its result fills the
            // patterns menu, and only then is the effect read from the extras.
            execute(RetrieveAllShadersThumbnailParams(viewModel.defaultFxPatterns.keys.toList()))
            observe(this@FXActivity) { result ->
                binding.bottomNavigationView.patternsMenu.updatePatterns(result)
                // A serialized "effect" extra is preferred. Failing that, "effectJson" is parsed,
                // and the parse observer below repeats the same setup. Missing RGBW palettes are
                // added before the layers are built from the effect.
                intent.extras?.let { bundle ->
                    val effect = bundle.getSerializable("effect") as FxEffect?
                    if (effect != null) {
                        this@FXActivity.effect = effect
                        ShaderRepository.getInstance().addMissingRGBWPalettes(effect)
                        isSetup = true
                        updateView()
                    } else bundle.getString("effectJson")
                        ?.let { jsonString -> viewModel.actionParseEffect.execute(ParseEffectParams(jsonString)) }
                }
            }
        }

        with(viewModel.actionParseEffect) {
            observe(this@FXActivity) { effect ->
                this@FXActivity.effect = effect
                isSetup = true
                updateView()
            }
        }

        // Hides the bottom menu when no layers remain and fades it back in once layers exist
        // again. Then it draws the shader into the OpenGL preview.
        with(viewModel.actionRetrieveShaderPreview) {
            observe(this@FXActivity) { shaderModel ->
                if (viewModel.currentShaders.isEmpty()) {
                    BaseAnimations.fadeOut(binding.bottomNavigationView)
                } else if (binding.bottomNavigationView.alpha == 0f) {
                    BaseAnimations.fadeIn(binding.bottomNavigationView)
                }
                setupView(shaderModel)
            }
        }

        // The effect regenerated from the layers replaces the stored one, and the preview is
        // rebound to it.
        with(viewModel.actionGenerateEffectFromLayers) {
            observe(this@FXActivity) { effect ->
                this@FXActivity.effect = effect
                togglePreview()
            }
        }

        // Receives an (effect, buffer) pair. In detail-edit mode both go back in the result.
        // Otherwise the global listener gets an unsigned copy of the buffer, and the activity
        // returns only the decorated effect's uuid once the listener calls back.
        with(viewModel.effectBuffer) {
            observe(this@FXActivity) {
                val (updatedEffect, buffer) = it
                if (isEditDetail) {
                    val returnIntent = Intent()
                    returnIntent.putExtra("effect", updatedEffect)
                    returnIntent.putExtra("buffer", buffer)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                } else {
                    GlobalConfig.config.listener.onEffectApplied(this@FXActivity, buffer.toUByteArray(), updatedEffect) { decoratedEffect ->
                        val returnIntent = Intent()
                        returnIntent.putExtra("effect", decoratedEffect.uuid)
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Both detectors share the gesture view. Each gesture feeds either the active slider or the
     * default widget of the ADJUST menu, never both, because the two checks require
     * currentSliderWidget to be set and unset respectively.
     */
    private fun setupGestureDetector() {
        val scaleGestureDetector =
            ScaleGestureDetector(this, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(scaleGestureDetector: ScaleGestureDetector?): Boolean {
                    val adjustMenu = binding.bottomNavigationView.adjustMenu
                    if (isAdjustSliderItemActive()) {
                        //update widget backstage when pinch present
                        val delta = scaleGestureDetector?.let { (it.currentSpan - it.previousSpan) } ?: null
                        // Normalizes the span change by the gesture view's height. Example:
                        // fingers moving 60 px further apart on a 1200 px view give 0.05.
                        val newValue = delta?.let { it / binding.gestureDetector.measuredHeight }
                        adjustMenu.currentSliderWidget?.setSliderValueFromPinchValue(newValue)
                    }
                    if (hasDefaultPinchItem()) {
                        val delta = scaleGestureDetector?.let { (it.currentSpan - it.previousSpan) } ?: null
                        val newValue = delta?.let { it / binding.gestureDetector.measuredHeight }
                        adjustMenu.defaultPinchWidget?.updateAttributeValueFromPinch(newValue)
                    }
                    return true
                }

                // Only outside real-time mode is the value committed, and then once per gesture.
                // An active slider commits only if it is a pinch attribute, and the return skips
                // the default widget.
                override fun onScaleEnd(detector: ScaleGestureDetector?) {
                    if(!GlobalConfig.config.isRealTime) {
                        val adjustMenu = binding.bottomNavigationView.adjustMenu
                        if (isAdjustSliderItemActive()) {
                            adjustMenu.currentSliderWidget?.let {
                                if (it.isPinchAttribute) {
                                    adjustMenu.currentSliderWidget?.onValueChanged()
                                    return
                                }
                            }
                        }
                        if (hasDefaultPinchItem()) {
                            adjustMenu.defaultPinchWidget?.updateWithCurrentValue()
                        }
                    }
                }
            })
        val rotationGestureDetector = RotationGestureDetector(object : RotationGestureDetector.OnRotationGestureListener {

            // Called as the rotation updates. The negated angle drives either the active slider or
            // the default rotate widget.
            override fun onRotation(rotationDetector: RotationGestureDetector?) {
                // The rotation angle is used inverted
                val angle = (rotationDetector?.angle ?: 0f).unaryMinus()

                val adjustMenu = binding.bottomNavigationView.adjustMenu
                if (isAdjustSliderItemActive()) {
                    adjustMenu.currentSliderWidget?.setSliderValueFromRotateValue(angle)
                }
                if (hasDefaultRotateItem()) {
                    adjustMenu.defaultRotateWidget?.updateAttributeValueFromRotate(angle)
                }
            }

            // Resets the slider's stored last angle to 0. Outside real-time mode it commits the
            // value once, on the slider if it is a rotate attribute, otherwise on the default
            // rotate widget.
            override fun onRotationEnd(rotationDetector: RotationGestureDetector?) {
                if (isAdjustSliderItemActive() || hasDefaultRotateItem()) {
                    val adjustMenu = binding.bottomNavigationView.adjustMenu
                    adjustMenu.currentSliderWidget?.setLastRotationAngle(0f)

                    if (!GlobalConfig.config.isRealTime) {
                        if (adjustMenu.currentSliderWidget?.isRotateAttribute == true) {
                            adjustMenu.currentSliderWidget?.onValueChanged()
                        } else if (hasDefaultRotateItem()) {
                            adjustMenu.defaultRotateWidget?.updateWithCurrentValue()
                        }
                    }
                }
            }
        })

        // Every event reaches both detectors, so a pinch and a rotation can be read from the same
        // touches. Returning true consumes the event, so the view keeps receiving the rest of the
        // gesture.
        binding.gestureDetector.setOnTouchListener { v, event ->
            scaleGestureDetector.onTouchEvent(event)
            rotationGestureDetector.onTouchEvent(event)
            true
        }
    }

    /**
     * Applies only when the layout's aspect ratio is below 1. The CPU render view gets the screen
     * height minus the preview's layout height, less the margin scaled by the ratio. Example: 2000
     * px screen, 800 px preview, 40 px margin and ratio 0.5 give 1200 - 20 = 1180. Both layout
     * listeners only remove themselves.
     */
    private fun setupLivePreviewWidgetAspectRatio() {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        //get height of screen in pixels
        val deviceHeight = displayMetrics.heightPixels
        //height of the screen left besides the live preview
        val extraHeight = deviceHeight - binding.effectPreviewLive.layoutParams.height
        if (GlobalConfig.config.layout.aspectRatio < 1) {
            binding.effectPreviewLive.cpuRenderView.setAdditionalHeight(
                extraHeight  - ((resources.getDimensionPixelSize(R.dimen.live_preview_margin)) * GlobalConfig.config.layout.aspectRatio).toInt() )

            binding.bottomNavigationView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.bottomNavigationView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

            binding.toolbar.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * Renders the shader's fragment script with its config in the OpenGL preview view.
     */
    private fun setupView(shaderModel: ShaderModel) {
        RenderingUtils.setRenderGLSLFragmentShader(
            shaderModel.renderScript,
            1f,
            shaderModel.config,
            binding.effectPreview.openGLView
        )
    }

    /**
     * Connects the toolbar, bottom menus and layer list to the editing state. At the end it sets
     * up gestures and the preview size.
     */
    private fun setupWidgets() {
        binding.toolbar.apply {
            updateTitle(getString(R.string.fx_effect_edit_effect_title))
            setListener(object : SDCustomToolbarWidget.SDToolbarListener {
                override fun onBackPressed() {
                    binding.effectPreviewLive.stopRendering()
                    onEffectEditCanceled()
                }

                override fun onLivePreviewButtonPressed() {
                    togglePreview()
                }
            })
        }

        binding.bottomNavigationView.apply {
            setListener(object : SDBottomNavigationWidget.SDBottomNavigationListener {
                override fun onCancelClicked() {
                    onEffectEditCanceled()
                }

                override fun onSaveClicked() {
                    saveEffect()
                }

                override fun onUndoClicked() {
                }

                // The layer list is disabled while a menu edit is open, so the selection cannot
                // change under the editing copy. The blend thumbnails are rebuilt on entering the
                // blend menu.
                override fun onStateChanged(isEditing: Boolean) {
                    binding.layersNavigationView.isEnabled = !isEditing
                    binding.layersNavigationView.disableDeletionMode()

                    if (binding.bottomNavigationView.getSelectedMenuItem() == SDBottomMenuWidget.MenuItem.BLEND) {
                        updateBlendMenuData()
                    }
                }

                // Each cancel branch replaces the editing copy with a new copy of the committed
                // shader, refreshes the menu and pushes the committed shader to restore the
                // preview.
                override fun onChangesCanceled(itemMenu: MenuItem?) {
                    when (itemMenu) {
                        MenuItem.PATTERN -> {
                            currentEditingShader = currentSelectedShader?.deepCopy()
                            binding.bottomNavigationView.patternsMenu.selectPattern(currentSelectedShader?.name)
                            updateShaderModel(currentPositionSelected, currentSelectedShader)
                        }
                        MenuItem.ADJUST -> {
                            currentEditingShader = currentSelectedShader?.deepCopy()
                            updateAdjustMenuData()
                            updateShaderModel(currentPositionSelected, currentSelectedShader)
                        }
                        MenuItem.COLORS -> {
                            currentEditingShader = currentSelectedShader?.deepCopy()
                            updateColorsMenuData()
                            updateShaderModel(currentPositionSelected, currentSelectedShader)
                        }
                        // Unlike the other branches, this one reapplies the palette currently
                        // chosen in the colors menu to the fresh copy, which also pushes it.
                        MenuItem.COLORS_DETAIL -> {
                            currentEditingShader = currentSelectedShader?.deepCopy()
                            val selectedColor = binding.bottomNavigationView.colorsMenu.getCurrentSelectedColorIndex()
                            editCurrentSelectedPalette(currentEditingShader, selectedColor)

                        }
                        MenuItem.BLEND -> {
                            currentEditingShader = currentSelectedShader?.deepCopy()
                            updateShaderModel(currentPositionSelected, currentSelectedShader)
                        }
                        else -> {}
                    }
                }

                // Each confirm branch moves the editing copy into the committed state in its own
                // way, then pushes the result to the view model.
                override fun onChangesConfirmed(itemMenu: MenuItem?) {
                    when (itemMenu) {
                        MenuItem.PATTERN -> {
                            // A different pattern commits the whole editing copy and rebuilds the
                            // adjust and colors menus for it. The same pattern only discards the
                            // edits.
                            if (binding.bottomNavigationView.patternsMenu.selectedPattern?.shader?.name != currentSelectedShader?.name) {
                                setCurrentSelectedShader(currentEditingShader?.deepCopy())
                                updateAdjustMenuData()
                                updateColorsMenuData()
                            } else currentEditingShader = currentSelectedShader?.deepCopy()
                            updateShaderModel(currentPositionSelected, currentSelectedShader)
                        }
                        MenuItem.ADJUST -> {
                            // Copies the values key by key, so only attributes that already exist
                            // in the committed shader are updated. A key that is missing from the
                            // editing copy becomes null.
                            currentSelectedShader?.config?.attributes?.let {
                                it.forEach { attr ->
                                    attr.value.value = currentEditingShader?.config?.attributes?.get(attr.key)?.value

                                }
                            }

                            currentEditingShader = currentSelectedShader?.deepCopy()
                            updateAdjustMenuData()
                            updateShaderModel(currentPositionSelected, currentSelectedShader)
                        }
                        MenuItem.COLORS -> {
                            setCurrentSelectedShader(currentEditingShader?.deepCopy())
                            updateColorsMenuData()
                            updateShaderModel(currentPositionSelected, currentSelectedShader)
                        }
                        MenuItem.COLORS_DETAIL -> {
                            // Only the palettes are committed, as copies of each palette in the
                            // editing shader. The editing shader, not the committed one, is what
                            // gets pushed.
                            val pattern = currentSelectedShader?.config
                            val palettes: MutableList<FxPalette>? = currentEditingShader?.config?.palettes?.let { it ->
                                it.map { it.copy() }.toMutableList()
                            }
                            pattern?.palettes = palettes
                            updateColorsMenuData()
                            updateShaderModel(currentPositionSelected, currentEditingShader)
                        }
                        MenuItem.BLEND -> {
                            setCurrentSelectedShader(currentEditingShader?.deepCopy())
                            updateShaderModel(currentPositionSelected, currentSelectedShader)
                        }
                        else -> {}
                    }
                }
            })

            // The launch configuration is applied again here and passed to the bottom navigation
            // widget.
            fxConfig?.let {
                GlobalConfig.config = it
                setConfig(it)
            }
        }

        binding.layersNavigationView.apply {
            setListener(object : SDLayersMenuWidget.SDLayersMenuListener {
                override fun onLayerAdded() {
                    // A null pattern name asks the view model for its default shader, which is
                    // appended and selected as a new layer.
                    retrieveShaderThumbnail(null, null, true, false)
                }

                override fun onLayerRemoved() {
                    removeShaderModel(currentPositionSelected)
                }

                // The deletion callback runs only when the user confirms. "No" does nothing.
                override fun onDeleteClicked(callback: () -> Unit) {
                    TitleDialogFragment.newInstance(
                        title = getString(R.string.fx_effect_common_warning),
                        content = getString(R.string.fx_effect_delete_layer_warning_message)
                    )
                        .setPositiveButton(
                            getString(R.string.fx_effect_common_yes)
                        ) { callback() }
                        .setNegativeButton(
                            getString(R.string.fx_effect_common_no)
                        ) { }
                        .showDialogOnUi(this@FXActivity, supportFragmentManager)
                }

                // The position is used directly as an index into the view model's list. Selecting
                // a layer resets the editing copy and rebuilds the adjust and colors menus.
                override fun onLayerSelected(position: Int) {
                    currentPositionSelected = position
                    val shaderModel = viewModel.currentShaders[position]
                    binding.bottomNavigationView.patternsMenu.setCurrentShaderSelectedName(shaderModel.name)
                    setCurrentSelectedShader(shaderModel)
                    updateAdjustMenuData()
                    updateColorsMenuData()
                }

                override fun onLayerMoved(oldPosition: Int, newPosition: Int) {
                    moveShaderModel(oldPosition, newPosition)
                }
            })
        }

        binding.bottomNavigationView.apply {
            patternsMenu.setListener(object : SDPatternMenuWidget.SDPatternMenuListener {

                // The blend is kept only when the effect has exactly one pattern.
                override fun onPatternSelected(patternName: String?) {
                    patternName?.let { name ->
                        this@FXActivity.retrieveShaderThumbnail(
                            name,
                            null,
                            addSceneToLayers = false,
                            keepBlend = this@FXActivity.effect?.patterns?.size == 1
                        )
                    }
                }
            })
            colorsMenu.setListener(object : SDColorsMenuWidget.SDColorsMenuListener {
                override fun onEditColorPaletteClicked(editIndex: Int) {
                    binding.bottomNavigationView.updateMenu(SDBottomMenuWidget.MenuItem.COLORS_DETAIL, editIndex)
                }

                // Opens the detail menu at an index equal to the palette count. onColorsModified
                // treats that index as an append.
                override fun onAddColorPaletteClicked() {
                    binding.bottomNavigationView.updateMenu(
                        SDBottomMenuWidget.MenuItem.COLORS_DETAIL,
                        currentEditingShader?.config?.palettes?.size
                    )
                }

                override fun onColorPaletteSelected(selectedIndex: Int) {
                    this@FXActivity.editCurrentSelectedPalette(currentEditingShader, selectedIndex)
                }

                // The palette is removed only after confirmation, and the colors menu is then
                // rebuilt.
                override fun onDeleteColorPaletteClicked(paletteIndex: Int) {
                    TitleDialogFragment.newInstance(
                        title = getString(R.string.fx_effect_common_warning),
                        content = getString(R.string.fx_effect_delete_palette_warning_message)
                    )
                        .setPositiveButton(
                            getString(R.string.fx_effect_common_yes)
                        ) {
                            removePalette(currentEditingShader, paletteIndex)
                            updateColorsMenuData()
                        }.setNegativeButton(getString(R.string.fx_effect_common_no)) { }
                        .showDialogOnUi(this@FXActivity, supportFragmentManager)
                }
            })

            colorsDetailMenu.setListener(object : SDColorsDetailWidget.SDColorsDetailListener {
                override fun onStartTracking() {
                }

                override fun onStopTracking() {
                }

                // A position at or beyond the palette count appends a new palette. Example: with 3
                // palettes, position 3 appends. Other positions replace the mapped palette. Either
                // way, the palette at that position then becomes the active one.
                override fun onColorsModified(position: Int) {
                    val size = currentEditingShader?.config?.palettes?.size ?: 0
                    if (position >= size) {
                        addColorPalette(currentEditingShader, null)
                    } else {
                        addColorPalette(
                            currentEditingShader,
                            getRealPaletteIndex(currentEditingShader, position)
                        )
                    }
                    editCurrentSelectedPalette(currentEditingShader, position, true)
                }
            })
            blendMenu.setListener(object : SDBlendMenuWidget.SDBlendMenuListener {
                override fun onBlendItemSelected(blendTypeSelected: FxBlendType?) {
                    this@FXActivity.editCurrentSelectedBlendType(currentEditingShader, blendTypeSelected)
                }

                override fun onAlphaValueEdited(alphaValueEdited: Double) {
                    this@FXActivity.editCurrentSelectedBlendAlphaValue(currentEditingShader, alphaValueEdited)
                }

            })
        }
        // Runs after the listeners are set, so the gesture handlers find the adjust menu ready.
        setupGestureDetector()
        setupLivePreviewWidgetAspectRatio()
    }

    /**
     * Switches the device to streaming mode, hides and pauses the OpenGL preview, and binds the
     * CPU preview. Each rendered frame is streamed only until a buffer has been generated and only
     * while the mode is still LIVE. The view stays invisible while it is bound.
     */
    private fun switchToLive(effect: FxEffect) {
        viewModel.setLedModeForStreaming()
        binding.effectPreview.apply {
            visibility = View.INVISIBLE
            pauseRendering()
        }
        binding.effectPreviewLive.apply {
            visibility = View.INVISIBLE
            val mPreviewUI = FxPreviewUI(
                renderType = FxPreviewUI.RenderType.CPU,
                patterns = effect.patterns,
                fxConfig = GlobalConfig.config,
                fadeMode = effect.fadeType
            )
            bind(mPreviewUI,
                binaryFrameCallback = {
                    if (viewModel.isBufferGenerated.value != true && GlobalConfig.config.previewMode == FxConfig.EffectPreviewMode.LIVE) viewModel.startStreaming(it.toByteArray())
                })
            visibility = View.VISIBLE

        }
    }

    /**
     * Rebinds the preview for the current preview mode. With no effect loaded, it returns early.
     * In OFFLINE mode this happens after the live view has already been paused and hidden.
     */
    private fun togglePreview() {
        GlobalConfig.config.run {
            when (previewMode) {
                FxConfig.EffectPreviewMode.LIVE -> {
                    switchToLive(this@FXActivity.effect ?: return)
                }
                FxConfig.EffectPreviewMode.OFFLINE -> {
                    binding.effectPreviewLive.apply {
                        pauseRendering()
                        visibility = View.INVISIBLE
                    }
                    val currentEffect = this@FXActivity.effect ?: return
                    binding.effectPreview.run {
                        visibility = View.INVISIBLE
                        bind(
                            FxPreviewUI(
                                renderType = FxPreviewUI.RenderType.OPEN_GL,
                                patterns = currentEffect.patterns,
                                fxConfig = GlobalConfig.config
                            )
                        )
                        visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Clears the active slider. It then lists the editing shader's attributes, leaving out palette
     * attributes and those whose icon type matches no AdjustItemType. Slider changes write
     * straight into the editing copy and push it, which also re-renders the thumbnail.
     */
    private fun updateAdjustMenuData() {
        binding.bottomNavigationView.adjustMenu.apply {
            currentSliderWidget = null
            setItemsList(
                currentEditingShader?.config?.attributes?.values
                    ?.map { AdjustUI(it, false) }
                    ?.filter { it.shaderConfig.type != AdjustUI.AdjustSubItemType.PALETTE.label }
                    ?.filter {
                        AdjustUI.AdjustItemType.values()
                            .firstOrNull { iconType -> iconType.iconType == it.shaderConfig.iconType } != null
                    }
                    ?.toMutableList()
                    ?: mutableListOf()
            )
            setListener(object : SDAdjustSliderItemWidget.SDSliderItemListener {
                override fun onItemSelected(name: String?) {
                }

                override fun onStopTracking(name: String?, value: Double) {
                }

                override fun onValueChanged(name: String?, value: Double) {
                    name?.let {
                        currentEditingShader?.config?.attributes?.get(it)?.value = value
                        updateShaderModel(currentPositionSelected, currentEditingShader)
                    }
                }
            })
        }
    }

    /**
     * Builds one thumbnail per selectable blend type by deep-copying every pattern, setting the
     * candidate blend on the selected layer and rendering frame 0 with premultiplied alpha.
     * Example: the first layer yields one frame, and any other layer yields one frame per
     * FxBlendType value. With no effect loaded, the map stays empty.
     */
    private fun updateBlendMenuData() {
        // The first layer can only use the normal blend
        val mValuesToGet = if (currentPositionSelected != 0) {
            FxBlendType.values()
        } else {
            arrayOf(FxBlendType.normal)
        }
        val map = mutableMapOf<FxBlendType, UByteArray>()
        effect?.run {
            val ledProfile = GlobalConfig.config.ledProfile
            val layout = GlobalConfig.config.layout
            for (blend in mValuesToGet) {
                val patterns = mutableListOf<FxPattern>()
                for (pattern in this@run.patterns) {
                    patterns.add(pattern.deepCopy())
                }
                patterns[currentPositionSelected ?: 0].blend?.type = blend
                map[blend] = BufferBuilder.getFrame(
                    patterns = patterns,
                    ledProfile = ledProfile,
                    layout = layout,
                    progress = 0.0,
                    premultiplyAlpha = true,
                    coordinates = GlobalConfig.coordinates,
                    1f
                )
            }
        }
        // The last argument tells the menu whether blend types other than normal can be chosen.
        binding.bottomNavigationView.blendMenu.updateBlendList(
            map,
            effect?.patterns?.get(currentPositionSelected ?: 0)?.blend?.type,
            currentEditingShader?.config?.blend?.value,
            currentPositionSelected != 0
        )
    }

    /**
     * An empty palette list disables the colors section. A null list leaves it enabled. The
     * selected palette comes from the last palette-valued attribute found.
     */
    private fun updateColorsMenuData() {
        binding.bottomNavigationView.let {
            if (currentEditingShader?.config?.palettes?.isEmpty() == true) {
                it.bottomMenu.setColorsSectionAvailable(false)
                return
            } else {
                it.bottomMenu.setColorsSectionAvailable(true)
            }

            var selectedPaletteIndex = 0
            currentEditingShader?.config?.attributes?.let { attrs ->
                for (attr in attrs) {
                    if (attr.value.value is FxPaletteValue) {
                        selectedPaletteIndex = (attr.value.value as FxPaletteValue).paletteIndex ?: 0
                    }
                }
            }
            it.colorsMenu.updateColors(
                list = currentEditingShader?.config?.palettes,
                position = selectedPaletteIndex
            )

            // A fixed color count sets both bounds to that count. Otherwise the attribute maximum
            // sets the upper bound with a lower bound of 1, and failing both, exactly one color is
            // allowed. Example: 0 and 5 give 1 to 5 colors.
            val numberOfColors = currentEditingShader?.config?.paletteColors ?: 0
            val numberOfAttrsColors = currentEditingShader?.config?.paletteColorsMaxNumber ?: 0
            if (numberOfColors > 0) {
                it.colorsDetailMenu.setMinColors(numberOfColors)
                it.colorsDetailMenu.setMaxColors(numberOfColors)
            } else if (numberOfAttrsColors > 0) {
                it.colorsDetailMenu.setMinColors(1)
                it.colorsDetailMenu.setMaxColors(numberOfAttrsColors)
            } else {
                it.colorsDetailMenu.setMinColors(1)
                it.colorsDetailMenu.setMaxColors(1)
            }
        }
    }

    /**
     * After a load, each pattern is rendered alone at progress 0 without premultiplied alpha, and
     * the whole set replaces the layer list once. Later calls render only the editing shader's
     * config and hand the frame to the layer widget.
     */
    internal fun updateLayersRenders() {
        var binaryLayerFrame: UByteArray?

        if (isSetup) {
            val ledProfile = GlobalConfig.config.ledProfile
            val layout = GlobalConfig.config.layout
            val multipleFrame = ArrayList<UByteArray>()
            effect?.patterns?.forEach {
                val defaultLayerFrame = BufferBuilder.getFrame(
                    patterns = listOf(it),
                    ledProfile = ledProfile,
                    layout = layout,
                    progress = 0.0,
                    premultiplyAlpha = false,
                    coordinates = GlobalConfig.coordinates,
                    1f
                )

                multipleFrame.add(defaultLayerFrame)
            }
            binding.layersNavigationView.addMultipleLayers(multipleFrame)
            isSetup = false
        } else {
            val ledProfile = GlobalConfig.config.ledProfile
            val layout = GlobalConfig.config.layout
            binaryLayerFrame = currentEditingShader?.config?.let {
                BufferBuilder.getFrame(
                    patterns = listOf(it),
                    ledProfile = ledProfile,
                    layout = layout,
                    progress = 0.0,
                    premultiplyAlpha = false,
                    coordinates = GlobalConfig.coordinates,
                    1f
                )
            }
            binding.layersNavigationView.updateLayerRender(binaryLayerFrame)
        }
    }

    /**
     * Two requests run together: one redraws the single-shader OpenGL preview, and one regenerates
     * the effect from the layers. The second one's observer then rebinds the preview.
     */
    internal fun updatePreview() {
        viewModel.actionRetrieveShaderPreview.execute(None())
        viewModel.actionGenerateEffectFromLayers.execute(GenerateEffectParams(effect))
    }

    /**
     * Writes the palette index of each palette-valued attribute into the selected-palette entry of
     * the current LED profile. With several such attributes, the last one wins.
     */
    internal fun updateSelectedIndex(shaderModel: ShaderModel?) {
        shaderModel?.config?.attributes?.forEach { attr ->
            if (attr.value.value is FxPaletteValue) {
                shaderModel.config?.selectedPalette?.let { selectedPaletteList ->
                    selectedPaletteList.find { it.ledProfile == GlobalConfig.config.ledProfile }?.let { selectedPalette ->
                        selectedPalette.index = (attr.value.value as FxPaletteValue).paletteIndex ?: 0
                    }
                }
            }
        }
    }

    /**
     * Each call creates a new action. When it completes, the preview is regenerated and any
     * pending thumbnail render is dropped before a new one is posted, which debounces rapid edits.
     * Nothing is sent while the position or the shader is null.
     */
    internal fun updateShaderModel(position: Int?, shaderModel: ShaderModel?) {
        val action = viewModel.actionUpdateShaderModel()
        action.observe(this) {
            updatePreview()
            shaderModel?.let {
                layersUpdateHandler.removeCallbacksAndMessages(null)
                layersUpdateHandler.postDelayed(
                    {
                        updateLayersRenders()
                    },
                    LAYERS_RENDER_UPDATE_DELAY
                )

            }
        }

        if (position != null && shaderModel != null) {
            action.execute(UpdateShaderParams(position, shaderModel))
        }
    }

    private fun updateView() {
        effect?.let {
            retrieveEffectLayers(it)
        }
    }

    fun getProgressDialog(): ProgressDialogFragment {
        return progressDialog
    }

    override fun onBackPressed() {
        super.onBackPressed()
        binding.effectPreviewLive.stopRendering()
    }

    /**
     * Stores the dialog's values on the effect, and sets the total frame count to fps times
     * duration, truncated. Example: 30 fps for 2.5 s gives 75. In edit-callback mode, the activity
     * closes later from the effectBuffer observer. Otherwise it returns the effect at once.
     */
    override fun onConfirmClicked(effectName: String, fadeType: FxEffect.FxEffectFadeType, duration: Float) {
        getProgressDialog().showDialog(supportFragmentManager)
        binding.effectPreviewLive.pauseRendering()
        effect?.name = effectName
        effect?.fadeType = fadeType
        effect?.duration = duration
        GlobalConfig.config.totalFrames = (GlobalConfig.config.fps * duration).toInt()
        binding.effectPreviewLive.stopRendering()
        if (isEditCallbackRequired) {
            effect?.let { viewModel.getEffectBuffer(GlobalConfig.config, it) }
        } else {
            val returnIntent = Intent()
            returnIntent.putExtra("effect", effect)
            setResult(101, returnIntent)
            finish()
        }
    }

    /**
     * Global configuration is read before inflating, so setupWidgets can apply fxConfig. The
     * observers are registered before the widgets are wired, and the layout listener only removes
     * itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupGlobalConfiguration()
        binding = ActivityFxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActions()
        binding.effectPreviewContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.effectPreviewContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        setupWidgets()

    }

    /**
     * Only the live preview is paused here.
     */
    override fun onPause() {
        super.onPause()
        binding.effectPreviewLive.pauseRendering()
    }

    /**
     * Restarts whichever preview matches the mode. Live mode first switches the device to
     * streaming.
     */
    override fun onResume() {
        super.onResume()
        if (GlobalConfig.config.previewMode == FxConfig.EffectPreviewMode.OFFLINE) {
            binding.effectPreview.startRendering()
        } else {
            viewModel.setLedModeForStreaming()
            binding.effectPreviewLive.startRendering()
        }

    }

    /**
     * Reads the launch extras. A "configuration" of the wrong type becomes null. A valid one
     * overrides GlobalConfig.config and makes isEditCallbackRequired true whatever "isEdit" says.
     */
    override fun setupGlobalConfiguration() {
        super.setupGlobalConfiguration()
        intent.extras?.let { bundle ->

            aspectXY = bundle.getDouble("aspectXY", 1.0)

            fxConfig = bundle.getSerializable("configuration") as? FxConfig
            isEditCallbackRequired = bundle.getBoolean("isEdit", false)
            isFromList = bundle.getBoolean("isFromList", false)
            isEditDetail = bundle.getBoolean("isEditDetail", false)
            fxConfig?.let {
                GlobalConfig.config = it
                isEditCallbackRequired = true
            }
        }
    }
}
