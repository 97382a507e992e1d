/*
 * Runs a screen where the user paints colors onto an LED device layout and saves the strokes as an
 * effect. onCreate connects the toolbar, the connection flows, the brush buttons, the color picker
 * and the layout view to HandDrawingViewModel. Each tap reported by the layout view goes to
 * fadeFrame, eraseFrame or blinkFrame, chosen by the stored brush, and is then followed by
 * afterLedTappedUpdated. mStaticEffect starts true, and only switchToDynamicEffect sets it false;
 * that flag picks the frame count and the EffectConfiguration sent with every stroke. Rendering is
 * paused while a color is being picked, while the save dialog is open and on pause, and resumed
 * when picking ends or saving is cancelled.
 */
package com.android.app.ui.view.createeffect.handdrawing

import com.android.app.ui.view.base.BaseActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.android.app.entity.meta.ColorValuesEntity
import com.android.app.ui.ext.extractColorComponentsForGradientPickerLegacy
import com.android.app.ui.ext.updateDevice
import com.android.app.ui.model.layout.DeviceLayoutModel
import com.android.app.ui.view.createeffect.handdrawing.HandDrawingViewModel.EffectConfiguration
import com.android.app.ui.view.createeffect.handdrawing.HandDrawingViewModel.EffectModel
import com.android.app.ui.view.dialog.InputDialogFragment
import com.android.app.ui.widget.HsvColorPicker
import com.android.app.ui.widget.TouchableLayoutBufferView
import com.android.app.ui.widget.wizard.SDCustomToolbarWidget
import com.dorvonix.R
import com.dorvonix.databinding.ActivityHandDrawingBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_HandDrawingActivity, and the BaseActivity argument makes that generated
 * superclass extend BaseActivity, so BaseActivity behaviour and injection both apply here.
 */
@AndroidEntryPoint(BaseActivity::class)
class HandDrawingActivity : Hilt_HandDrawingActivity() {
    companion object {
        private const val TAG = "CreateEffectFragment"
        /**
         * Static mode uses 4 frames and dynamic mode 240; these counts go both to
         * generateInitialFrames and to the seek bar maximum.
         */
        const val NUM_FRAMES_STATIC = 4
        const val FADE_TIME_STATIC = 4
        const val NUM_FRAMES_DYNAMIC = 240
        const val FADE_TIME_DYNAMIC = 90

        /**
         * The intent carries no extras, so the screen reads nothing from its caller and takes its
         * device from the ViewModel.
         */
        fun getCallingIntent(activity: Activity): Intent {
            return Intent(activity, HandDrawingActivity::class.java)
        }
    }

    private lateinit var binding: ActivityHandDrawingBinding
    internal val viewModel: HandDrawingViewModel by viewModels()
    /**
     * Starts empty and is replaced on every picker callback, so strokes drawn before any color is
     * picked send an empty array.
     */
    public var selectedColor: IntArray = intArrayOf()
    /**
     * Read at tap time, at layout time and when setting up the seek bar; only
     * switchToDynamicEffect changes it, so the switch is one-way for this instance.
     */
    var mStaticEffect = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHandDrawingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mStaticEffect = true

        binding.toolbarCustom.apply {
            hideLivePreviewButton()
            showSaveButton()
            listener = object : SDCustomToolbarWidget.SDToolbarListener {
                override fun onBackPressed() {
                    this@HandDrawingActivity.finish()
                }

                // Rendering is stopped before the title dialog opens; the dialog's cancel button
                // restarts it, and OK saves instead.
                override fun onSavePressed() {
                    super.onSavePressed()
                    viewModel.stopRendering()
                    askSaveEffect()
                }
            }
        }

        // The status is mapped out and de-duplicated, so setLedModeForStreaming runs once per
        // change to a connected state rather than on every emission that has the same status, for
        // example connected, connected, disconnected, connected calls it twice.
        lifecycleScope.launch {
            viewModel.isDeviceConnected
                .map { it.first.status }
                .distinctUntilChanged()
                .collect {
                    if (it.isConnected()) {
                        viewModel.setLedModeForStreaming()
                    }
                }
        }

        viewModel.isDeviceConnectedLivedata.observe(this){
            binding.toolbarView.updateDevice(it.first,it.third)
        }

        // The save button's enabled state simply follows whatever the ViewModel publishes.
        viewModel.saveLiveData.observe(this){
            binding.toolbarCustom.setSaveBtnEnabled(it)
        }

        //region Buttons
            binding.buttonBrush.setOnClickListener {
                updateSelectedBrush(TouchableLayoutBufferView.BrushType.WIDE)
            }
            binding.buttonPencil.setOnClickListener {
                updateSelectedBrush(TouchableLayoutBufferView.BrushType.PENCIL)
            }
            binding.buttonBlink.setOnClickListener {
                updateSelectedBrush(TouchableLayoutBufferView.BrushType.BLINK)
            }
            binding.buttonEraser.setOnClickListener {
                updateSelectedBrush(TouchableLayoutBufferView.BrushType.ERASER)
            }
            // In static mode the seek bar is hidden with a max of 4; it is disabled here, so it
            // only displays progress.
            binding.seekbarAnimation.apply {
                visibility = if (mStaticEffect) View.GONE else View.VISIBLE
                max = if (mStaticEffect) NUM_FRAMES_STATIC.toFloat() else NUM_FRAMES_DYNAMIC.toFloat()
                isEnabled = false
            }
            // The play button is the only way into dynamic mode.
            binding.playButton.setOnClickListener {
                switchToDynamicEffect()
            }
        //endregion

        binding.touchableLayoutBufferView.onLedTappedUpdated =  {
            when (binding.touchableLayoutBufferView.selectedBrush) {
                // Both brush types make the same fadeFrame call with the current color and
                // configuration; after any brush, afterLedTappedUpdated runs once per tap
                // callback.
                TouchableLayoutBufferView.BrushType.WIDE, TouchableLayoutBufferView.BrushType.PENCIL -> {
                    viewModel.fadeFrame(binding.touchableLayoutBufferView.tappedPositions,
                        EffectModel(selectedColor, if (mStaticEffect) EffectConfiguration.STATIC else EffectConfiguration.DYNAMIC))
                }
                // Erasing sends only the tapped positions, so the selected color and mode do not
                // matter.
                TouchableLayoutBufferView.BrushType.ERASER -> {
                    viewModel.eraseFrame(binding.touchableLayoutBufferView.tappedPositions)
                }
                TouchableLayoutBufferView.BrushType.BLINK -> {
                    viewModel.blinkFrame(binding.touchableLayoutBufferView.tappedPositions,
                        EffectModel(selectedColor, if (mStaticEffect) EffectConfiguration.STATIC else EffectConfiguration.DYNAMIC))
                }
            }
            viewModel.afterLedTappedUpdated()
        }

        // Any emission closes the screen; the saved value itself is ignored.
        viewModel.effectSaved.observe(this) {
            finish()
        }

        // Each device-detail emission re-renders the picker for the LED profile, replaces its
        // listener, rebinds the layout view and regenerates the initial frames, which discards
        // frames drawn earlier.
        viewModel.deviceDetailLiveData.observe(this) { model ->
            binding.gradientPickerColor.render(model.device.ledProfile)
            binding.gradientPickerColor.listener = object : HsvColorPicker.HsvColorPickerListener {
                override fun onColor(newColor: ColorValuesEntity, trackingStopped: Boolean) {
                    // Hue, saturation/value and white are turned into the device's color
                    // components; a missing white value counts as 0.
                    val newSelectedColor = model.device.ledProfile.extractColorComponentsForGradientPickerLegacy(
                        newColor.h,
                        newColor.sv,
                        newColor.w ?: 0f
                    )
                    selectedColor = newSelectedColor
                    viewModel.streamColor(selectedColor)
                }

                // Between start and stop of a drag, rendering is paused while onColor streams each
                // new color straight to the device; rendering resumes when the drag ends.
                override fun onStartSelectingColor(initialXOffset: Float) {
                    viewModel.stopRendering()
                }

                override fun onStopSelectingColor(endXOffset: Float) {
                    viewModel.startRendering()
                }
            }
            // Width and height are 0 before a layout pass, so when the view is not laid out yet or
            // has a layout pending, binding waits for the next layout; the listener removes itself
            // first so it runs only once.
            if (!binding.touchableLayoutBufferView.isLaidOut || binding.touchableLayoutBufferView.isLayoutRequested) {
                binding.touchableLayoutBufferView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ) {
                        binding.touchableLayoutBufferView.removeOnLayoutChangeListener(this)
                        binding.touchableLayoutBufferView.bind(
                            DeviceLayoutModel.fullSize(
                                this@HandDrawingActivity,
                                model.deviceLayout,
                                viewWidth = binding.touchableLayoutBufferView.width,
                                viewHeight = binding.touchableLayoutBufferView.height,
                            )
                        )
                        // mStaticEffect is read when the layout happens, not when the device
                        // detail arrived.
                        viewModel.generateInitialFrames(if (mStaticEffect) NUM_FRAMES_STATIC else NUM_FRAMES_DYNAMIC)
                    }
                })
            } else {
                // Already laid out, so the current size can be used at once.
                binding.touchableLayoutBufferView.bind(
                    DeviceLayoutModel.fullSize(
                        this,
                        model.deviceLayout,
                        viewWidth = binding.touchableLayoutBufferView.width,
                        viewHeight = binding.touchableLayoutBufferView.height,
                    )
                )
                // After a switch to dynamic mode, a new emission here regenerates 240 frames
                // without the extra flag that switchToDynamicEffect passes.
                viewModel.generateInitialFrames(if (mStaticEffect) NUM_FRAMES_STATIC else NUM_FRAMES_DYNAMIC)
            }
        }

        viewModel.layoutBufferLiveData.observe(this) {
            binding.touchableLayoutBufferView.render(it)
        }

        // initLayout runs on every device selection and also in onResume.
        viewModel.selectedDevice.observe(this) {
            viewModel.initLayout() }
    }

    /**
     * Rendering stops and the device's previous animation is restored before the base class
     * pauses.
     */
    override fun onPause() {
        viewModel.stopRendering()
        viewModel.restoreDeviceAnimation()
        super.onPause()
    }

    /**
     * OK stops rendering and saves under the typed title; the screen closes only later, when
     * effectSaved emits. Cancel resumes rendering.
     */
    private fun askSaveEffect() {
        InputDialogFragment
            .newInstance(
                hint = getString(R.string.please_insert_a_title_for_your_effect)
            )
            .setPositiveButton(getString(R.string.global_ok)) { dialog, input ->
                viewModel.stopRendering()
                viewModel.saveEffect(input)
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.global_cancel)) {
                viewModel.startRendering()
                it.dismiss()
            }
            .showSafeDialog(this, supportFragmentManager)
    }

    private fun switchToDynamicEffect() {
        binding.playButton.visibility = View.INVISIBLE
        // The flag is cleared before the max is computed, so the expression below always gives 240
        // here.
        mStaticEffect = false
        binding.seekbarAnimation.visibility = View.VISIBLE
        binding.seekbarAnimation.max = if (mStaticEffect) NUM_FRAMES_STATIC.toFloat() else NUM_FRAMES_DYNAMIC.toFloat()
        // The extra true argument separates this call from the layout-time calls, which omit it.
        viewModel.generateInitialFrames(NUM_FRAMES_DYNAMIC, true)
    }

    override fun startViewModel() {
        // Called by BaseActivity, which decides when the ViewModel is initialised.
        viewModel.init()
    }

    override fun onResume() {
        super.onResume()
        viewModel.initLayout()
    }

    private fun updateSelectedBrush(selectedBrush: TouchableLayoutBufferView.BrushType) {
        // Every branch sets the top drawable of all four buttons, so a highlight left by an
        // earlier choice is always overwritten.
        when(selectedBrush){
            TouchableLayoutBufferView.BrushType.WIDE -> {
                binding.buttonBrush.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.wide_brush_selected), null, null)
                binding.buttonPencil.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.narrow_brush_selected), null, null)
                binding.buttonBlink.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.sparkle), null, null)
                binding.buttonEraser.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.eraser), null, null)
            }
            TouchableLayoutBufferView.BrushType.PENCIL -> {
                binding.buttonBrush.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.wide_brush), null, null)
                binding.buttonPencil.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.narrow_brush), null, null)
                binding.buttonBlink.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.sparkle), null, null)
                binding.buttonEraser.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.eraser), null, null)
            }
            TouchableLayoutBufferView.BrushType.ERASER -> {
                binding.buttonBrush.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.wide_brush), null, null)
                binding.buttonPencil.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.narrow_brush_selected), null, null)
                binding.buttonBlink.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.sparkle), null, null)
                binding.buttonEraser.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.eraser_selected), null, null)
            }
            TouchableLayoutBufferView.BrushType.BLINK -> {
                binding.buttonBrush.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.wide_brush), null, null)
                binding.buttonPencil.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.narrow_brush_selected), null, null)
                binding.buttonBlink.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.sparkle_slected), null, null)
                binding.buttonEraser.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.eraser), null, null)
            }
        }
        // The brush is stored on the view last; the tap callback reads it from there to pick the
        // ViewModel call.
        binding.touchableLayoutBufferView.selectedBrush = selectedBrush
    }
}
