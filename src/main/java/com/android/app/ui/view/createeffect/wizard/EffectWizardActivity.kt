/*
 * Runs the effect-building wizard screen. Its widgets are the pattern, adjust, colors,
 * color-detail and blend menus, a layers list, and two previews: a grid and a device layout. Data
 * arrives from the view model's LiveData streams in a fixed chain: wizard config configures the
 * widgets, then thumbnails load the effect from the intent extras, then the effect's layers are
 * fetched, then added or updated shaders trigger layer renders. User edits change the view model's
 * editing shader. Confirming a menu applies those edits, and cancelling rebuilds the editing
 * shader through setupShaderEditing. Rendering starts on resume and stops on pause, back, cancel
 * and save; saving turns the dialog's duration into a frame count.
 */
package com.android.app.ui.view.createeffect.wizard

import com.android.app.ui.view.base.BaseActivity
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ScaleGestureDetector
import androidx.activity.viewModels
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.wizard.WizardEntity
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectAttributeEntity
import com.android.app.entity.wizard.effect.EffectBlendEntity
import com.android.app.entity.wizard.effect.EffectColorEntity
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.entity.wizard.effect.EffectPaletteEntity
import com.android.app.entity.wizard.shader.ShaderEntity
import com.android.app.ui.ext.toPx
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.model.layout.DeviceLayoutModel
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.SaveEffectDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.widget.wizard.AdjustUI
import com.android.app.ui.widget.wizard.SDAdjustItemListener
import com.android.app.ui.widget.wizard.SDAdjustMenuWidget
import com.android.app.ui.widget.wizard.SDBlendMenuWidget
import com.android.app.ui.widget.wizard.SDBottomMenuWidget
import com.android.app.ui.widget.wizard.SDBottomNavigationWidget
import com.android.app.ui.widget.wizard.SDColorsDetailWidget
import com.android.app.ui.widget.wizard.SDColorsMenuWidget
import com.android.app.ui.widget.wizard.SDCustomToolbarWidget
import com.android.app.ui.widget.wizard.SDLayersMenuWidget
import com.android.app.ui.widget.wizard.SDPatternMenuWidget
import com.android.app.ui.widget.wizard.utils.CoordinatesUtils
import com.dorvonix.fxwizard.utils.RotationGestureDetector
import com.android.app.ui.widget.wizard.utils.animations.BaseAnimations
import com.dorvonix.R
import com.dorvonix.databinding.ActivityEffectWizardBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Besides being the screen, the activity is the save dialog's listener, so
 * SaveEffectDialogFragment reports name, fade mode and duration back through onConfirmClicked.
 */
@AndroidEntryPoint(BaseActivity::class)
class EffectWizardActivity : Hilt_EffectWizardActivity(),
    SaveEffectDialogFragment.SaveEffectDialogListener {

    /**
     * Obtained through viewModels(), so the same instance survives configuration changes and holds
     * all effect, shader and rendering state the widgets read from.
     */
    private val viewModel: EffectWizardViewModel by viewModels()
    /**
     * One dialog instance is created on first use and shared by the genericLoader events and by
     * onConfirmClicked, so show, progress and hide calls all act on the same fragment.
     */
    private val progressDialog by lazy { ProgressDialogFragment.newInstance() }

    /**
     * Assigned in onCreate before setupActions runs; every observer and listener below
     * dereferences it, so touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityEffectWizardBinding

    /**
     * Main-thread handler used to debounce shaderUpdated. Each emission clears pending callbacks
     * and reposts, so only the last update in a burst renders: updates at 0, 40 and 80 ms yield
     * one render at 180 ms.
     */
    private val layersUpdateHandler = Handler(Looper.getMainLooper())

    /**
     * Computed once per activity instance and passed to every layer render and blended-buffer
     * request, so all of them use the same coordinate set.
     */
    private val squareCoordinates: List<CoordinateEntity> =
        CoordinatesUtils.getSquareCoordinates()

    /**
     * Observer in order to switch to streaming mode while Effect screen is foreground.
     */
    private val setLedModeObserver = Observer { it: Triple<DeviceSummaryEntity, DeviceSummaryEntity, DorvonixDeviceEntity> ->
        if (it.first.status.isConnected()) {
            // Only the first entry of the triple is inspected; the other two are ignored. The
            // observer is attached in onResume and detached in onPause, so a connected status
            // requests streaming mode only while the screen is resumed.
            viewModel.setLedModeForStreaming()
        }
    }

    /**
     * Starts false and is set true on the first effectLiveData emission; nothing here resets it.
     * It is forwarded unchanged to every updateLayersRenders call.
     */
    var isSetup = false


    /**
     * Hook override that initializes the view model; when it runs is decided by the base class.
     */
    override fun startViewModel() {
        viewModel.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEffectWizardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must follow setContentView, because every observer and collector registered there writes
        // into views reached through binding.
        setupActions()
    }

    private fun setupActions() {
        // Each wizard emission hides the live-preview button in grid mode and then reruns the
        // whole widget setup, which reassigns every widget listener to closures over this new
        // entity.
        viewModel.wizardLiveData.observe(this) { wizardEntity ->
            if (wizardEntity.showGrid) {
                binding.toolbarCustom.hideLivePreviewButton()
            } else {
                binding.toolbarCustom.showLivePreviewButton()
            }

            setupWidgets(wizardEntity)
        }
        // Loading the effect is gated on thumbnails: the pattern list is filled first, and then
        // the effect is requested. Every later thumbnail emission requests the effect again.
        viewModel.thumbnailPreviews.observe(this) { list ->
            binding.bottomNavigationView.patternsMenu.updatePatterns(list)
            // With no extras, no effect is requested, so effectLiveData never fires and the layer
            // chain never starts. A missing key yields null for the cast and for the JSON string
            // alike.
            intent.extras?.let { bundle ->
                val effect =
                    bundle.getSerializable(EXTRA_EFFECT_KEY) as CustomEffectEntity?
                val effectJson =
                    bundle.getString(EXTRA_EFFECT_JSON_KEY)
                viewModel.getEffect(effect, effectJson)
            }
        }
        // The first loaded effect marks setup as done before layer retrieval begins, so the
        // renders this retrieval triggers already see isSetup true.
        viewModel.effectLiveData.observe(this) {
            isSetup = true
            viewModel.retrieveEffectLayers()
        }
        // Both pair components are ignored; only the effect's shader list matters. The navigation
        // fades out when there are no layers. It fades back in only when fully transparent, which
        // avoids restarting the animation on every emission.
        viewModel.currentShader.observe(this) { (_, _) ->
            val currentEffectEmpty = viewModel.currentEffectShader.isEmpty()
            if (currentEffectEmpty) {
                BaseAnimations.fadeOut(binding.bottomNavigationView)
            } else if (binding.bottomNavigationView.alpha == 0f) {
                BaseAnimations.fadeIn(binding.bottomNavigationView)
            }
        }

        // Once layers are attached, togglePreview picks the grid or the layout preview from the
        // current preview mode and restarts rendering.
        viewModel.effectWithLayers.observe(this) { _ ->
            togglePreview()
        }

        // A false value is ignored. True returns RESULT_OK with no result Intent and closes the
        // screen.
        viewModel.effectSaved.observe(this) { effectSaved ->
            if (effectSaved) {
                setResult(
                    Activity.RESULT_OK,
                )
                finish()
            }
        }

        viewModel.blendMenuLivedata.observe(this) { model ->
            binding.bottomNavigationView.blendMenu.updateBlendList(
                model.blendedBuffers,
                model.blendTypeSelected,
                model.alphaValue,
                model.showAll,
            )
        }

        // Pairs with updateBlendMenuData, which stops rendering and disables the slider while
        // blended buffers are computed; this undoes both once they arrive.
        viewModel.startAnimationLivedata.observe(this) {
            binding.bottomNavigationView.blendMenu.enableSlider(true)
            viewModel.startRendering()
        }

        viewModel.genericLoader.observe(this) { loaderEvent ->
            when (loaderEvent) {
                is ShowLoader -> progressDialog.showSafeDialog(this, supportFragmentManager)
                is UpdateLoader -> progressDialog.setProgress(loaderEvent.progress)
                is HideLoader -> progressDialog.hideDialog()
            }
        }

        // An added shader becomes a new layer, with true as the second argument. Otherwise the
        // shader replaces the editing shader first, so updateShader then acts on it.
        viewModel.shaderLiveData.observe(this) { model ->
            if (model.isAdd) {
                viewModel.addShaderModels(listOf(model.shader), true)
            } else {
                viewModel.setEditingShader(model.shader)
                viewModel.updateShader(shader = model.shader)
            }
        }
        // The view model reports true or false. Only true adds a row to the layers list and
        // switches the bottom menu to patterns. Both cases refresh the preview and re-render all
        // layers, passing null as the shader.
        viewModel.shaderAdded.observe(this) { shaderAdded ->
            if (shaderAdded) {
                binding.layersNavigationView.addLayer()
                binding.bottomNavigationView.updateMenu(SDBottomMenuWidget.MenuItem.PATTERN)
            }
            viewModel.updatePreview()
            viewModel.updateLayersRenders(null, squareCoordinates, isSetup)
        }
        // Rapid edits, such as slider drags, emit many updates; only the last shader within
        // LAYERS_RENDER_UPDATE_DELAY ms is rendered.
        viewModel.shaderUpdated.observe(this) { shaderModel ->
            layersUpdateHandler.removeCallbacksAndMessages(null)
            layersUpdateHandler.postDelayed({
                viewModel.updateLayersRenders(shaderModel, squareCoordinates, isSetup)
            }, LAYERS_RENDER_UPDATE_DELAY)
        }
        // Keeps the layers list selection on the shader that was just moved, using its new index.
        viewModel.shaderMoved.observe(this) { newPosition ->
            binding.layersNavigationView.selectLayer(newPosition)
        }
        viewModel.previewFrameLiveData.observe(this) { frameBuffer ->
            binding.gridPreview.bind(frameBuffer)
        }
        viewModel.layoutBufferLiveData.observe(this) { layoutBuffer ->
            binding.layoutPreview.render(layoutBuffer)
        }
        // In grid mode only the grid is shown. Otherwise binding waits for layoutPreview to be
        // laid out, because fullSize is built from that view. doOnLayout runs at once if the view
        // is already laid out.
        viewModel.deviceLayoutLiveData.observe(this) { deviceLayout ->
            if (viewModel.wizardEntity?.showGrid == true) {
                binding.gridPreview.isVisible = true
            } else {
                binding.layoutPreview.doOnLayout {
                    binding.layoutPreview.bind(
                        DeviceLayoutModel.fullSize(
                            this,
                            deviceLayout,
                            binding.layoutPreview
                        )
                    )
                }
            }
        }
        // Collected in lifecycleScope, so collection is cancelled when the activity is destroyed;
        // the collector gets the activity to act on.
        lifecycleScope.launch {
            viewModel.updateLayersRendersFlow.collect(LayersUpdateCollector(this@EffectWizardActivity))
        }
    }

    /**
     * Called on each wizard emission. The config must be handed to the bottom navigation before
     * the menus are set up, since those widgets read from the same config.
     */
    private fun setupWidgets(wizardEntity: WizardEntity) {
        setToolbar(wizardEntity)
        setBottomNavigation(wizardEntity)
        binding.bottomNavigationView.config = wizardEntity.config
        setLayersMenu(wizardEntity)

        setupMenu(wizardEntity)
        setupGestureDetector(wizardEntity)
    }

    /**
     * Pinch and rotation on the transparent overlay drive either the selected adjust slider or a
     * default pinch or rotate widget. The helper checks below make these mutually exclusive.
     */
    private fun setupGestureDetector(wizardEntity: WizardEntity) {
        val scaleGestureDetector =
            ScaleGestureDetector(
                this,
                object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    // Span change is normalized by the overlay height. Fingers moving from 200 to
                    // 260 px apart on a 1000 px tall overlay give 60 / 1000 = 0.06. Returning true
                    // keeps the detector tracking the gesture.
                    override fun onScale(detector: ScaleGestureDetector): Boolean {
                        val adjustMenu = binding.bottomNavigationView.adjustMenu
                        if (isAdjustSliderItemActive()) {
                            val range =
                                detector.currentSpan - detector.previousSpan
                            val adjustValue = range / binding.gestureDetector.measuredHeight
                            adjustMenu.currentSliderWidget?.setSliderValueFromPinchValue(adjustValue)
                        }
                        // Default pinch
                        if (hasDefaultPinchItem()) {
                            val range =
                                detector.currentSpan - detector.previousSpan
                            val adjustValue = range / binding.gestureDetector.measuredHeight
                            adjustMenu.defaultPinchWidget?.updateAttributeValueFromPinch(adjustValue)
                        }
                        return true
                    }

                    // Values are committed only when the config is not real-time. An active slider
                    // commits only if it is a pinch attribute; otherwise nothing is committed,
                    // because the default-pinch check requires no slider.
                    override fun onScaleEnd(detector: ScaleGestureDetector) {
                        // Slider
                        if (!wizardEntity.config.isRealTime) {
                            val adjustMenu = binding.bottomNavigationView.adjustMenu
                            if (isAdjustSliderItemActive()) {
                                if (adjustMenu.currentSliderWidget?.isPinchAttribute() == true) {
                                    adjustMenu.currentSliderWidget?.onValueChanged()
                                    return
                                }
                            }

                            // Default pinch
                            if (hasDefaultPinchItem()) {
                                adjustMenu.defaultPinchWidget?.updateWithCurrentValue()
                            }
                        }
                    }

                },
            )
        // The detector's angle is negated before use, and a null detector counts as 0.
        val rotationGestureDetector =
            RotationGestureDetector(object : RotationGestureDetector.OnRotationGestureListener {
                override fun onRotation(rotationDetector: RotationGestureDetector?) {
                    val angle = -(rotationDetector?.angle ?: 0.0f)
                    val adjustMenu = binding.bottomNavigationView.adjustMenu
                    if (isAdjustSliderItemActive()) {
                        adjustMenu.currentSliderWidget?.setSliderValueFromRotateValue(
                            angle
                        )
                    }
                    if (hasDefaultRotateItem()) {
                        adjustMenu.defaultRotateWidget?.updateAttributeValueFromRotate(angle)
                    }
                }

                // lastRotationAngle is zeroed so the next gesture starts from 0. When the config
                // is not real-time, a rotate-attribute slider commits its value; otherwise the
                // default rotate widget commits, if present.
                override fun onRotationEnd(rotationDetector: RotationGestureDetector?) {
                    // Slider
                    if (isAdjustSliderItemActive() || hasDefaultRotateItem()) {
                        val adjustMenu = binding.bottomNavigationView.adjustMenu
                        adjustMenu.currentSliderWidget?.lastRotationAngle = 0.0f
                        if (!wizardEntity.config.isRealTime) {
                            if (adjustMenu.currentSliderWidget?.isRotateAttribute() == true) {
                                adjustMenu.currentSliderWidget?.onValueChanged()
                            } else {
                                // Default rotation
                                if (hasDefaultRotateItem()) {
                                    adjustMenu.defaultRotateWidget?.updateWithCurrentValue()
                                }
                            }
                        }
                    }
                }
            })
        // Every touch feeds both detectors and leaves layer deletion mode. Returning true consumes
        // all touches on the overlay.
        binding.gestureDetector.setOnTouchListener { _, motionEvent ->
            scaleGestureDetector.onTouchEvent(motionEvent)
            rotationGestureDetector.onTouchEvent(motionEvent)
            binding.layersNavigationView.disableDeletionMode()
            true
        }
    }

    /**
     * A slider counts only while the adjust menu is selected; the other two checks need the slider
     * to be null, so a selected slider always takes precedence.
     */
    private fun isAdjustSliderItemActive(): Boolean =
        binding.bottomNavigationView.selectedMenuItem == SDBottomMenuWidget.MenuItem.ADJUST
                && binding.bottomNavigationView.adjustMenu.currentSliderWidget != null

    private fun hasDefaultPinchItem(): Boolean =
        binding.bottomNavigationView.selectedMenuItem == SDBottomMenuWidget.MenuItem.ADJUST
                && binding.bottomNavigationView.adjustMenu.currentSliderWidget == null
                && binding.bottomNavigationView.adjustMenu.defaultPinchWidget != null

    private fun hasDefaultRotateItem(): Boolean =
        binding.bottomNavigationView.selectedMenuItem == SDBottomMenuWidget.MenuItem.ADJUST
                && binding.bottomNavigationView.adjustMenu.currentSliderWidget == null
                && binding.bottomNavigationView.adjustMenu.defaultRotateWidget != null

    /**
     * The listener writes the chosen mode straight into the shared config object before toggling,
     * so later togglePreview calls from effectWithLayers use the same mode.
     */
    private fun setToolbar(wizardEntity: WizardEntity) {
        binding.toolbarCustom.setBackButtonVisibility(false)
        binding.toolbarCustom.updateTitle("FX Wizard")
        binding.toolbarCustom.init(wizardEntity.config.previewMode)
        binding.toolbarCustom.listener = object : SDCustomToolbarWidget.SDToolbarListener {
            override fun onLivePreviewButtonPressed(previewMode: EffectConfigEntity.EffectPreviewMode) {
                wizardEntity.config.previewMode = previewMode
                togglePreview()
            }
        }
    }

    private fun setLayersMenu(wizardEntity: WizardEntity) {
        binding.layersNavigationView.listener = object : SDLayersMenuWidget.SDLayersMenuListener {
            // Indexes currentEffectShader directly, so the position must be within its bounds. The
            // adjust and colors menus are rebuilt from the editing shader after the selection
            // changes.
            override fun onLayerSelected(position: Int) {
                viewModel.setPositionSelected(position)
                val patternModel = this@EffectWizardActivity.viewModel.currentEffectShader[position]
                binding.bottomNavigationView.patternsMenu.currentShaderSelectedName = patternModel.name
                viewModel.currentSelectedShader = patternModel
                updateAdjustMenuData()
                updateColorsMenuData(wizardEntity)
            }

            override fun onLayerMoved(oldPosition: Int, newPosition: Int) {
                viewModel.moveShader(oldPosition, newPosition)
            }

            // The widget's callback runs only on "yes"; both buttons dismiss the dialog.
            override fun onDeleteClicked(callback: () -> Unit) {
                val titleDialog =
                    TitleDialogFragment.newInstance(
                        title = getString(R.string.fx_effect_common_warning),
                        message = getString(R.string.fx_effect_delete_layer_warning_message),
                    )
                titleDialog.setPositiveButton(getString(R.string.fx_effect_common_yes)) {
                    callback()
                    it.dismiss()
                }.setNegativeButton(getString(R.string.fx_effect_common_no)) {
                    it.dismiss()
                }.showSafeDialog(this@EffectWizardActivity, supportFragmentManager)
            }

            override fun onLayerRemoved() {
                // Removes the view model's selected position, not an index from the widget.
                viewModel.removeShaderModel(viewModel.currentSelectedPosition)
            }

            override fun onLayerAdded() {
                // A null pattern name with isAdd true; the result returns through shaderLiveData,
                // which routes it to addShaderModels.
                viewModel.retrieveShaderThumbnail(
                    null,
                    ledProfile = wizardEntity.config.ledProfile,
                    isAdd = true,
                )
            }
        }
    }

    private fun setBottomNavigation(wizardEntity: WizardEntity) {
        binding.bottomNavigationView.listener = object :
            SDBottomNavigationWidget.SDBottomNavigationListener {
            override fun onCancelClicked() {
                onEffectEditCanceled()
            }

            // Undo is a no-op here.
            override fun onUndoClicked() = Unit

            override fun onSaveClicked() {
                saveEffect()
            }

            // The layers list is locked while a menu is in edit state. Entering or leaving edit
            // with blend selected recomputes blended buffers.
            override fun onStateChanged(isEdit: Boolean) {
                binding.layersNavigationView.setEnabled(!isEdit)
                binding.layersNavigationView.disableDeletionMode()
                if (binding.bottomNavigationView.selectedMenuItem == SDBottomMenuWidget.MenuItem.BLEND) {
                    updateBlendMenuData()
                }
            }

            override fun onChangesConfirmed(menuItem: SDBottomMenuWidget.MenuItem?) {
                when (menuItem) {
                    SDBottomMenuWidget.MenuItem.PATTERN -> {
                        // isSelectedPattern is true when the pattern menu's name differs from the
                        // selected shader's. Then edits are applied and both menus rebuilt;
                        // otherwise the editing copy is rebuilt. Both paths end in updateShader.
                        if (isSelectedPattern()) {
                            viewModel.applyShaderEdited()
                            updateAdjustMenuData()
                            updateColorsMenuData(wizardEntity)
                        } else {
                            viewModel.setupShaderEditing()
                        }
                        viewModel.updateShader()
                    }

                    SDBottomMenuWidget.MenuItem.ADJUST -> {
                        // Each attribute of the selected shader takes its values from the editing
                        // shader's attribute with the same key. A key absent from the editing
                        // shader sets all four values to null.
                        viewModel.currentSelectedShader?.let { sdShader ->
                            sdShader.config?.attributes?.let {
                                for ((key, elt) in it) {
                                    val newelt = viewModel.currentEditingShader?.config?.attributes?.get(key)
                                    elt.floatValue = newelt?.floatValue
                                    elt.paletteColorIndex = newelt?.paletteColorIndex
                                    elt.paletteIndex = newelt?.paletteIndex
                                    elt.textValue = newelt?.textValue
                                }
                            }
                        }
                        viewModel.setupShaderEditing()
                        updateAdjustMenuData()
                        viewModel.updateShader()
                    }

                    SDBottomMenuWidget.MenuItem.COLORS -> {
                        viewModel.applyShaderEdited()
                        updateColorsMenuData(wizardEntity)
                        viewModel.updateShader()
                    }

                    // Same steps as COLORS: apply edits, rebuild the colors menu, push the shader.
                    SDBottomMenuWidget.MenuItem.COLORS_DETAIL -> {
                        viewModel.applyShaderEdited()
                        updateColorsMenuData(wizardEntity)
                        viewModel.updateShader()
                    }

                    SDBottomMenuWidget.MenuItem.BLEND -> {
                        viewModel.applyShaderEdited()
                        viewModel.updateShader()
                    }

                    else -> Unit
                }
            }

            override fun onChangesCanceled(menuItem: SDBottomMenuWidget.MenuItem?) {
                when (menuItem) {
                    SDBottomMenuWidget.MenuItem.PATTERN -> {
                        // Rebuilds the editing shader, then reselects the selected shader's
                        // pattern name in the menu so it shows the unchanged choice.
                        viewModel.setupShaderEditing()
                        binding.bottomNavigationView.patternsMenu.selectPattern(
                            viewModel.currentSelectedShader?.name,
                        )
                        viewModel.updateShader()
                    }

                    SDBottomMenuWidget.MenuItem.ADJUST -> {
                        viewModel.setupShaderEditing()
                        updateAdjustMenuData()
                        viewModel.updateShader()
                    }

                    SDBottomMenuWidget.MenuItem.COLORS -> {
                        viewModel.setupShaderEditing()
                        updateColorsMenuData(wizardEntity)
                        viewModel.updateShader()
                    }

                    SDBottomMenuWidget.MenuItem.COLORS_DETAIL -> {
                        viewModel.setupShaderEditing()
                        // updateShader is not called here because editCurrentSelectedPalette
                        // already calls it after resetting the palette index from the colors
                        // menu's selection.
                        editCurrentSelectedPalette(wizardEntity, viewModel.currentEditingShader, binding.bottomNavigationView.colorsMenu.getCurrentSelectedColorIndex())
                    }
                    SDBottomMenuWidget.MenuItem.BLEND -> {
                        viewModel.setupShaderEditing()
                        viewModel.updateShader()
                    }

                    else -> Unit
                }
            }
        }
    }

    private fun setupMenu(wizardEntity: WizardEntity) {
        val patternsMenuWidget: SDPatternMenuWidget = binding.bottomNavigationView.patternsMenu
        val colorsMenuWidget: SDColorsMenuWidget = binding.bottomNavigationView.colorsMenu
        val colorsDetailMenuWidget: SDColorsDetailWidget =
            binding.bottomNavigationView.colorsDetailMenu
        val blendMenuWidget: SDBlendMenuWidget = binding.bottomNavigationView.blendMenu
        val config = wizardEntity.config
        patternsMenuWidget.init(config.ledProfile)
        colorsMenuWidget.init(config.ledProfile)
        blendMenuWidget.init(config)

        patternsMenuWidget.listener = object :
            SDPatternMenuWidget.SDPatternMenuListener {
            // The view model is told the pattern is selected only when the effect has exactly one
            // pattern; a null effect or pattern list counts as not selected.
            override fun onPatternSelected(patternName: String?) {
                patternName?.let {
                    viewModel.retrieveShaderThumbnail(
                        patternName,
                        ledProfile = wizardEntity.config.ledProfile,
                        isSelected = viewModel.currentEffect?.patterns?.size == 1,
                        isAdd = false,
                    )
                }
            }
        }

        colorsMenuWidget.listener = object : SDColorsMenuWidget.SDColorsMenuListener {
            override fun onColorPaletteSelected(colorIndex: Int) {
                editCurrentSelectedPalette(wizardEntity, viewModel.currentEditingShader, colorIndex)
            }

            override fun onAddColorPaletteClicked() {
                // Index equals the palette count, one past the last entry, so onColorsModified
                // appends: with 3 palettes the detail menu opens at index 3. With no editing
                // shader the index is null.
                val indexCreated = viewModel.currentEditingShader?.config?.palettes?.size
                binding.bottomNavigationView.updateMenu(SDBottomMenuWidget.MenuItem.COLORS_DETAIL, indexCreated)
            }

            override fun onDeleteColorPaletteClicked(index: Int) {
                val titleDialog =
                    TitleDialogFragment.newInstance(
                        title = getString(R.string.fx_effect_common_warning),
                        message = getString(R.string.fx_effect_delete_palette_warning_message),
                    )
                titleDialog.setPositiveButton(getString(R.string.fx_effect_common_yes)) {
                    // On yes: the widget drops the color, the palette is removed from the selected
                    // shader (not the editing one), the palette index is reset from the menu's
                    // selection, and the editing copy is rebuilt last.
                    colorsMenuWidget.onDeleteColor()
                    removePalette(wizardEntity, viewModel.currentSelectedShader, index)
                    editCurrentSelectedPalette(wizardEntity, viewModel.currentSelectedShader, colorsMenuWidget.getCurrentSelectedColorIndex())
                    updateSelectedIndex(wizardEntity, viewModel.currentEditingShader)
                    viewModel.setupShaderEditing()
                    it.dismiss()
                }.setNegativeButton(getString(R.string.fx_effect_common_no)) {
                    it.dismiss()
                }.showSafeDialog(this@EffectWizardActivity, supportFragmentManager)
            }

            override fun onEditColorPaletteClicked(index: Int) {
                binding.bottomNavigationView.updateMenu(SDBottomMenuWidget.MenuItem.COLORS_DETAIL, index)
            }
        }

        colorsDetailMenuWidget.listener = object : SDColorsDetailWidget.SDColorsDetailListener {
            override fun onColorsModified(index: Int) {
                // An index at or beyond the palette count appends a new palette: with 2 palettes,
                // index 2 appends. Smaller indices replace the palette at the translated index.
                // Then every palette attribute points at it.
                val size = viewModel.currentEditingShader?.config?.palettes?.size ?: 0
                if (index >= size) {
                    addColorPalette(wizardEntity, viewModel.currentEditingShader)
                } else {
                    addColorPalette(wizardEntity, viewModel.currentEditingShader, getRealPaletteIndex(wizardEntity, viewModel.currentEditingShader, index))
                }
                editCurrentSelectedPalette(wizardEntity, viewModel.currentEditingShader, index, true)
            }

            override fun onStartTracking() {
                // Do nothing
            }

            override fun onStopTracking() {
                // Do nothing
            }
        }

        blendMenuWidget.listener = object : SDBlendMenuWidget.SDBlendMenuListener {
            override fun onBlendItemSelected(blendTypeSelected: EffectBlendEntity.Type?) {
                // A null type is ignored; otherwise the editing shader's blend type is set and
                // pushed.
                blendTypeSelected?.let { editCurrentSelectedBlendType(viewModel.currentEditingShader, it) }
            }

            override fun onStartTrackingAlpha() {
                // Rendering is stopped while the alpha slider is dragged.
                viewModel.stopRendering()
            }

            override fun onAlphaValueEdited(newValue: Double) {
                editCurrentSelectedBlendAlphaValue(viewModel.currentEditingShader, newValue)
            }
        }
    }

    /**
     * A null index does nothing. When isRealIndex is true (the default), the index counts only
     * palettes of the wizard's LED profile and is translated first. removeAt throws if the result
     * is out of range.
     */
    private fun removePalette(wizardEntity: WizardEntity, currentShader: ShaderEntity?, index: Int?, isRealIndex: Boolean = true) {
        index?.let {
            val realIndex = if (isRealIndex) getRealPaletteIndex(wizardEntity, currentShader, it) else it
            currentShader?.config?.palettes?.removeAt(realIndex)
        }
    }


    private fun addColorPalette(wizardEntity: WizardEntity, currentShaderModel: ShaderEntity?, index: Int? = null) {
        // Builds a new list from the detail menu's colors at call time. A null index appends;
        // otherwise the palette at that absolute index is replaced, and set throws if it is out of
        // range.
        val colorList = mutableListOf<EffectColorEntity>()
        binding.bottomNavigationView.colorsDetailMenu.createdColors.forEach { color ->
            colorList.add(color)
        }
        val ledProfile = wizardEntity.config.ledProfile
        if (index == null) {
            currentShaderModel?.config?.palettes?.add(EffectPaletteEntity(colorList, ledProfile))
        } else {
            currentShaderModel?.config?.palettes?.set(index, EffectPaletteEntity(colorList, ledProfile))
        }
        updateSelectedIndex(wizardEntity, currentShaderModel)
    }

    private fun editCurrentSelectedPalette(wizardEntity: WizardEntity, currentShaderModel: ShaderEntity?, index: Int, existingIndex: Boolean = true) {
        // With existingIndex true, the index is a per-profile position and is translated. The
        // result is written to every palette-type attribute, the selected-palette entry is synced,
        // and the shader is pushed.
        val realIndex = if (existingIndex) getRealPaletteIndex(wizardEntity, currentShaderModel, index) else index
        currentShaderModel?.config?.attributes?.let {
            for (elt in it.values) {
                if (elt.type == EffectAttributeEntity.Type.PALETTE) {
                    elt.paletteIndex = realIndex
                }
            }
        }
        updateSelectedIndex(wizardEntity, currentShaderModel)
        viewModel.updateShader(shader = currentShaderModel)
    }

    /**
     * No-op when the shader, config or blend is null, but updateShader is still called.
     */
    private fun editCurrentSelectedBlendType(currentShaderModel: ShaderEntity?, blendType: EffectBlendEntity.Type) {
        currentShaderModel?.config?.blend?.type = blendType
        viewModel.updateShader(shader = currentShaderModel)
    }

    private fun editCurrentSelectedBlendAlphaValue(currentShaderModel: ShaderEntity?, alphaValue: Double) {
        currentShaderModel?.config?.blend?.value = alphaValue
        viewModel.updateShader(shader = currentShaderModel)
    }

    /**
     * For each palette-type attribute, the selected-palette entry matching the wizard's LED
     * profile takes that attribute's palette index, or 0 if it is null. With several palette
     * attributes, the last one visited wins; no matching entry means no change.
     */
    private fun updateSelectedIndex(wizardEntity: WizardEntity, currentShaderModel: ShaderEntity?) {
        currentShaderModel?.let { shader ->
            shader.config?.attributes?.let {
                for (elt in it.values) {
                    if (elt.type == EffectAttributeEntity.Type.PALETTE) {
                        shader.config?.selectedPalette?.find { selectedPalette -> selectedPalette.ledProfile == wizardEntity.config.ledProfile }?.index = elt.paletteIndex ?: 0
                    }
                }
            }
        }
    }

    private fun updateColorsMenuData(wizardEntity: WizardEntity) {
        val colorsMenu = binding.bottomNavigationView.colorsMenu
        // Only an empty list disables the colors section. A null list, or no editing shader,
        // leaves the section enabled and falls through.
        if (viewModel.currentEditingShader?.config?.palettes?.isEmpty() == true) {
            binding.bottomNavigationView.bottomMenu.setSectionAvailable(SDBottomMenuWidget.MenuItem.COLORS, false)
            return
        } else {
            binding.bottomNavigationView.bottomMenu.setSectionAvailable(SDBottomMenuWidget.MenuItem.COLORS, true)
        }
        // Takes the index from the last palette-type attribute visited, or 0 if none has one.
        var selectedIndex = 0
        viewModel.currentEditingShader?.config?.attributes?.forEach {
            if (it.value.type == EffectAttributeEntity.Type.PALETTE) {
                selectedIndex = it.value.paletteIndex ?: 0
            }
        }
        colorsMenu.updateColors(wizardEntity.config.ledProfile, viewModel.currentEditingShader?.config?.palettes, selectedIndex)
        val colorsMenuDetail = binding.bottomNavigationView.colorsDetailMenu
        val pColors = viewModel.currentEditingShader?.config?.paletteColors ?: 0
        val pColorsMax = viewModel.currentEditingShader?.config?.paletteColorsMaxNumber ?: 0
        // A fixed count pins both bounds (paletteColors 4 gives 4..4). Otherwise the maximum sets
        // 1..max (6 gives 1..6), and with neither set the detail menu allows exactly 1 color.
        if (pColors > 0) {
            colorsMenuDetail.minColors = pColors
            colorsMenuDetail.maxColors = pColors
        } else if (pColorsMax > 0) {
            colorsMenuDetail.minColors = 1
            colorsMenuDetail.maxColors = pColorsMax
        } else {
            colorsMenuDetail.minColors = 1
            colorsMenuDetail.maxColors = 1
        }
    }

    private fun updateBlendMenuData() {
        // Without a current effect nothing happens. Otherwise rendering stops and the slider stays
        // disabled until startAnimationLivedata re-enables both.
        viewModel.currentEffect?.let { currentEffect ->
            viewModel.stopRendering()
            binding.bottomNavigationView.blendMenu.enableSlider(false)
            viewModel.getBlendedBuffers(currentEffect, viewModel.currentSelectedPosition, squareCoordinates)
        }
    }

    private fun updateAdjustMenuData() {
        val adjustMenuWidget: SDAdjustMenuWidget = binding.bottomNavigationView.adjustMenu
        // Clears the active slider so the gesture checks fall back to the default pinch and rotate
        // widgets until a slider is chosen again.
        adjustMenuWidget.currentSliderWidget = null
        val attributes = viewModel.currentEditingShader?.config?.attributes
        // Palette-type attributes are excluded, as is any attribute whose icon type matches no
        // adjust item type. A null attribute map gives an empty list.
        adjustMenuWidget.itemsList =
            attributes?.values?.map {
                AdjustUI(
                    shaderConfig = it,
                )
            }?.filter { it.shaderConfig.type != AdjustUI.AdjustSubItemType.PALETTE.type }
                ?.filter {
                    AdjustUI.AdjustItemType.entries.any { type -> type.iconType == it.shaderConfig.iconType }
                }
                ?.toMutableList()
                ?: mutableListOf<AdjustUI>()
        adjustMenuWidget.listener = object : SDAdjustItemListener {
            // The key only guards against null; the whole editing shader is pushed.
            override fun onItemSelected(key: String?) {
                key?.let {
                    viewModel.updateShader(shader = viewModel.currentEditingShader)
                }
            }

            override fun onTextValueChanged(key: String?, textValue: String) {
                key?.let {
                    viewModel.currentEditingShader?.config?.attributes?.get(it)?.textValue = textValue
                    viewModel.updateShader(shader = viewModel.currentEditingShader)
                }
            }

            override fun onSliderValueChanged(key: String?, newValue: Double) {
                key?.let {
                    viewModel.currentEditingShader?.config?.attributes?.get(it)?.floatValue = newValue
                    viewModel.updateShader(shader = viewModel.currentEditingShader)
                }
            }

            override fun onStopTracking(key: String?, newValue: Double) {
                // Do nothing
            }
        }

        // The adjust section is offered only when at least one attribute survived the filters.
        binding.bottomNavigationView.bottomMenu.setSectionAvailable(SDBottomMenuWidget.MenuItem.ADJUST, adjustMenuWidget.itemsList.isNotEmpty())
    }

    /**
     * Rendering stops before finishing; no result is set, so the caller sees the default cancelled
     * result.
     */
    private fun onEffectEditCanceled() {
        viewModel.stopRendering()
        finish()
    }

    /**
     * True when the pattern menu's selected shader name differs from the selected shader's name;
     * two nulls compare equal and give false.
     */
    private fun isSelectedPattern(): Boolean =
        binding.bottomNavigationView.patternsMenu.selectedPattern?.shader?.name != viewModel.currentSelectedShader?.name

    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.stopRendering()
    }



    private fun saveEffect() {
        val dialogFragment = SaveEffectDialogFragment()
        val arguments = Bundle().apply {
            // Name and fade type may be null when there is no current effect; in that case the
            // duration key is left out entirely.
            putString("effectName", viewModel.currentEffect?.name)
            putSerializable("effectFadeMode", viewModel.currentEffect?.fadeType)
            viewModel.currentEffect?.let {
                putFloat("effectDuration", it.duration)
            }
        }
        dialogFragment.arguments = arguments
        dialogFragment.show(
            supportFragmentManager,
            "saveEffectDialog",
        )
    }

    override fun onConfirmClicked(
        effectName: String,
        effectFadeMode: CustomEffectEntity.FadeType,
        effectDuration: Float,
    ) {
        // Order: show progress, stop rendering, confirm the name, fade and duration, then build
        // the frame buffer.
        progressDialog.showSafeDialog(this, supportFragmentManager)
        viewModel.stopRendering()
        Timber.tag(TAG)
            .d("TEST_CUSTOM_AMBIENCE >> Effect EDIT confirmed - w/ category:${viewModel.currentEffect?.category}")
        viewModel.confirmEffect(effectName, effectFadeMode, effectDuration)

        viewModel.wizardEntity?.config?.let { config ->
            config.totalFrames = (config.fps * effectDuration).toInt()
            viewModel.currentEffect?.let { viewModel.generateEffectBuffer(config, it) }
        }
    }

    /**
     * The palette list mixes LED profiles, and colorIndex counts only palettes of the wizard's
     * profile. With profiles [A, B, A, A], wizard A and colorIndex 1, the second A is at 2, so 2
     * is returned. An index with no match comes back unchanged, and null gives 0.
     */
    private fun getRealPaletteIndex(wizardEntity: WizardEntity, currentShaderModel: ShaderEntity?, colorIndex: Int?): Int {
        val limit = currentShaderModel?.config?.palettes?.size ?: 0
        var indexFound = 0
        var defaultIndex = colorIndex ?: 0
        for (realIndex in 0 until limit) {
            val currentShaderModelPalette = currentShaderModel?.config?.palettes?.get(realIndex)
            if (currentShaderModelPalette?.ledProfile == wizardEntity.config.ledProfile) {
                if (colorIndex != null && indexFound == colorIndex) {
                    defaultIndex = realIndex
                    break
                }
                indexFound++
            }
        }
        return defaultIndex
    }

    /**
     * Does nothing when the wizard entity or its config is null. Live mode delegates to
     * switchToLive. Offline forces the grid, hides the layout and restarts rendering with the new
     * surface.
     */
    fun togglePreview() {
        viewModel.wizardEntity?.let { wizardEntity ->
            wizardEntity.config?.let { config ->
                when (config.previewMode) {
                    EffectConfigEntity.EffectPreviewMode.LIVE -> {
                        switchToLive()
                    }

                    EffectConfigEntity.EffectPreviewMode.OFFLINE -> {
                        viewModel.stopRendering()
                        viewModel.wizardEntity!!.showGrid = true
                        binding.layoutPreview.isGone = true
                        binding.gridPreview.isVisible = true
                        viewModel.startRendering()
                    }
                }
            }
        }
    }

    /**
     * The layout preview is used only when the wizard is mapped; otherwise the grid is shown and
     * showGrid is kept in step.
     */
    private fun switchToLive() {
        val toLive = viewModel.wizardEntity?.isMapped ?: false
        binding.layoutPreview.isVisible = toLive
        viewModel.wizardEntity?.showGrid = !toLive
        binding.gridPreview.isVisible = !toLive
        viewModel.startRendering()
    }

    override fun onPause() {
        // The observer is removed first, so a late connection update cannot request streaming
        // again after the device animation is restored.
        viewModel.isDeviceConnectedLivedata.removeObserver(setLedModeObserver)
        viewModel.stopRendering()
        viewModel.restoreDeviceAnimation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // LiveData sends its latest value to a newly active observer, so an already connected
        // device is switched to streaming right away.
        viewModel.isDeviceConnectedLivedata.observe(this, setLedModeObserver)
        viewModel.startRendering()
    }

    private fun getWindowSize(activity: Activity): Point {
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        // The x of the result is the display width in pixels, which is all getViewWidth reads.
        return size
    }

    @JvmOverloads
    fun getViewWidth(activity: Activity, width: Int? = null, alternateWidth: Int? = null): Pair<Int, Boolean> {
        // Explicit arguments win; otherwise the dimension resources are used, and the toPx
        // fallbacks apply only when resources is null.
        val defaultSize = width ?: activity.resources?.getDimensionPixelSize(R.dimen.render_view_size) ?: 300f.toPx.roundToInt()
        val defaultMinSize = alternateWidth ?: activity.resources?.getDimensionPixelSize(R.dimen.render_view_min_size) ?: 250f.toPx.roundToInt()
        val defaultMargin = activity.resources?.getDimensionPixelSize(R.dimen.render_view_margin)?.toFloat() ?: 50f.toPx
        val expectectedSize = defaultSize + (defaultMargin * 2)
        val windowSize = getWindowSize(activity).x
        // The render size plus a margin on both sides must fit the window width. A 300 px view
        // with 50 px margins needs 400 px; in a 360 px window it returns the minimum size and
        // true.
        val isSmall = expectectedSize > windowSize
        return if (isSmall) {
            defaultMinSize to true
        } else {
            defaultSize to false
        }
    }

    companion object {
        /**
         * Extra keys shared with the intent builders below; onCreate's observers read only the
         * effect and JSON keys back.
         */
        const val EXTRA_EFFECT_KEY = "EXTRA_EFFECT_KEY"
        const val EXTRA_EFFECT_JSON_KEY = "EXTRA_EFFECT_JSON_KEY"
        const val EXTRA_EFFECT_ID_KEY = "EXTRA_EFFECT_ID_KEY"
        const val EXTRA_CREATE_FROM_PATTERNS = "EXTRA_CREATE_FROM_PATTERNS"
        /**
         * Debounce window, in milliseconds, for layer re-renders after shader updates.
         */
        const val LAYERS_RENDER_UPDATE_DELAY = 100L
        const val TAG = "EffectWizardActivity"

        /**
         * Extra key under which the JSON builder stores its resetPatterns flag.
         */
        const val RESET_PATTERNS = "RESET_PATTERNS"

        /**
         * Passes the effect as a Serializable extra and sets the create-from-patterns flag to
         * true.
         */
        fun getCallingIntent(activity: Activity, effect: CustomEffectEntity): Intent {
            return Intent(activity, EffectWizardActivity::class.java).apply {
                putExtra(EXTRA_EFFECT_KEY, effect)
                putExtra(EXTRA_CREATE_FROM_PATTERNS, true)
            }
        }

        /**
         * The JSON path also carries the effect id and reset flag; the effect is later parsed from
         * the JSON string through getEffect.
         */
        fun getCallingIntent(activity: Activity, effectJson: String, effectId: String, resetPatterns: Boolean): Intent {
            return Intent(activity, EffectWizardActivity::class.java).apply {
                putExtra(EXTRA_EFFECT_JSON_KEY, effectJson)
                putExtra(EXTRA_EFFECT_ID_KEY, effectId)
                putExtra(RESET_PATTERNS, resetPatterns)
            }
        }
    }
}
