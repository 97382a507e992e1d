/*
 * Shows the selected device's LED layout as a drawn preview or, when the layout is not mapped, as
 * a looping mapping video, and drives the map, revert and flip buttons from LayoutViewModel state.
 * onViewCreated wires every flow: it asks the view model to load data from the bounding box view,
 * then observes LiveData for the layout model, dialogs, progress loaders and navigation. Loading
 * waits until the bounding box has a finished layout, so each reload trigger re-checks that before
 * calling loadData. The fragment holds the two alert dialogs it shows, so a new message replaces
 * the previous dialog instead of stacking.
 */
package com.android.app.ui.view.layout

import android.app.Activity
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnNextLayout
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.scene.SceneLayoutOrder
import com.android.app.ui.ext.boundingBoxPreviewPixels
import com.android.app.ui.ext.layoutByteArray
import com.android.app.ui.ext.updateDevice
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.model.layout.LayoutBufferModel
import com.android.app.ui.view.base.BaseFragmentV2
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.dialog.WarningActionDialogFragment
import com.android.app.ui.view.scene.SceneActivity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentLayoutBinding
import com.dorvonix.mapping.NewMappingActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragmentV2::class)
class LayoutFragment : Hilt_LayoutFragment<FragmentLayoutBinding>() {

    companion object {

        @JvmStatic fun newInstance(): LayoutFragment {
            return LayoutFragment()
        }

    }

    /**
     * Holds the generic warning dialog on screen so the next message or a blank message can
     * dismiss it; null when none is shown.
     */
    private var mAlertDialog: TitleDialogFragment? = null
    /**
     * Holds the no-connection dialog separately from mAlertDialog, so both kinds can be managed
     * independently.
     */
    private var mConnectionAlertDialog: WarningActionDialogFragment? = null
    /**
     * Scoped to the navigation_layout graph, so every destination in that graph that asks for it
     * gets the same LayoutViewModel instance.
     */
    private val viewModel: LayoutViewModel by hiltNavGraphViewModels(R.id.navigation_layout)


    /**
     * Enabled only when the caller allows it and the device is ONLINE; visibility depends only on
     * show, so enable=true with an offline device gives a visible but disabled button.
     */
    private fun enableFlipButton(enable: Boolean, show: Boolean, summary: DeviceSummaryEntity) {
        binding.flipBtn.isEnabled = enable && summary.status == DeviceStatus.ONLINE
        binding.flipBtn.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Same rule as the flip button, plus the button stays disabled while the device has
     * mappingConfigMandatory set.
     */
    private fun enableRevertButton(
        enable: Boolean,
        show: Boolean,
        device: DorvonixDeviceEntity,
        deviceSummary: DeviceSummaryEntity
    ) {
        val isEnable =
            enable && deviceSummary.status == DeviceStatus.ONLINE && !device.mappingConfigMandatory
        binding.revertBtn.isEnabled = isEnable
        binding.revertBtn.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The activated state marks the map button as in sync; the label switches between scene
     * editing and the calibration-request text.
     */
    private fun handleMapBtn(isScene: Boolean, isActive: Boolean) {
        binding.mapBtn.isActivated = isActive
        binding.mapBtnTv.setText(
            if (isScene) R.string.edit_scene_layout
            else R.string.prodConfig_calibrationRequest_mapButton
        )
    }

    /**
     * The bounding box becomes INVISIBLE, not GONE, when unmapped, so it keeps its place in the
     * layout while the video and hint take over.
     */
    private fun initLayoutPreview(layoutUiModel: LayoutViewModel.LayoutUiModel) {
        //Layout info
        binding.boundingBox.root.visibility =
            if (!layoutUiModel.deviceLayout.deviceLayout.isMapped()) View.INVISIBLE else View.VISIBLE
        binding.notMappedAnimation.visibility =
            if (!layoutUiModel.deviceLayout.deviceLayout.isMapped()) View.VISIBLE else View.GONE
        binding.infoMapDevice.visibility =
            if (!layoutUiModel.deviceLayout.deviceLayout.isMapped()) View.VISIBLE else View.GONE

        if (layoutUiModel.deviceLayout.deviceLayout.isMapped()) {
            binding.boundingBox.layoutBufferView.bind(layoutUiModel.deviceLayout)
            val rowCount = layoutUiModel.deviceLayout.deviceLayout.rowCount
            val colCount = layoutUiModel.deviceLayout.deviceLayout.columnCount

            // Pixel art is checked before 3D, and its label includes the grid size as columns by
            // rows, e.g. 16 columns and 8 rows give "16 x 8" after the pixel-art text.
            binding.layoutTypeTv.text =
                if (layoutUiModel.deviceLayout.deviceLayout.isPixelArt()) {
                    "${getString(R.string.layout_pixelart)} $colCount x $rowCount"
                } else if (layoutUiModel.deviceLayout.deviceLayout.is3D()) {
                    getString(R.string.layout_3d)
                } else {
                    getString(R.string.layout_2d)
                }

            // Only pixel-art layouts get a rendered buffer: the byte array uses the LED profile's
            // bytesPerLed and the preview color, and is drawn with the bounding box pixels.
            if (layoutUiModel.deviceLayout.deviceLayout.isPixelArt()) {
                val ledProfile = layoutUiModel.device.ledProfile

                val layoutBufferView = binding.boundingBox.layoutBufferView
                val byteArray = layoutUiModel.deviceLayout.deviceLayout.layoutByteArray(
                    requireContext(),
                    R.color.layout_preview,
                    ledProfile.bytesPerLed
                )
                val pixels = layoutUiModel.deviceLayout.deviceLayout.boundingBoxPreviewPixels(
                    context
                )
                layoutBufferView.render(LayoutBufferModel(byteArray, ledProfile, pixels))
            }
        } else {
            // Unmapped: the label is cleared and the video matches the layout kind, squares for
            // pixel art, linear for linear, strings for everything else.
            binding.layoutTypeTv.text = ""
            val mappingAnimationId = when {
                layoutUiModel.deviceLayout.deviceLayout.isPixelArt() -> R.raw.mapping_squares_video
                layoutUiModel.deviceLayout.deviceLayout.isLinear() -> R.raw.mapping_linear_video
                else -> R.raw.mapping_strings_video
            }
            // Builds an android.resource URI from the package name and the raw resource id.
            binding.notMappedAnimation.setVideoURI(
                Uri.parse("android.resource://" + activity?.packageName + "/" + mappingAnimationId)
            )
            // Loops the video once the player is prepared, so the hint keeps playing.
            binding.notMappedAnimation.setOnPreparedListener { mp -> mp.isLooping = true }
            // setAudioFocusRequest needs API 26; AUDIOFOCUS_NONE lets the silent hint video play
            // without taking audio focus from other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                binding.notMappedAnimation.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
            }
            binding.notMappedAnimation.start()
        }
    }

    /**
     * Registered as a property initializer so registration happens while the fragment is created,
     * before it starts, as the Activity Result API requires; only RESULT_OK saves the scene
     * layout, and a cancelled editor changes nothing.
     */
    private val sceneEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.saveSceneLayout()
        }
    }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLayoutBinding {
        return FragmentLayoutBinding.inflate(inflater, container, false)
    }

    /**
     * Drops the dialog references along with the binding so they do not outlive the view.
     */
    override fun releaseBinding() {
        mAlertDialog = null
        mConnectionAlertDialog = null
    }

    /**
     * The video is visible only for unmapped layouts, so playback is paused and resumed only in
     * that case.
     */
    override fun onPause() {
        super.onPause()
        if (binding.notMappedAnimation.visibility == View.VISIBLE) {
            binding.notMappedAnimation.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (binding.notMappedAnimation.visibility == View.VISIBLE) {
            binding.notMappedAnimation.start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons start enabled; the first layoutModelLiveData emission then applies the real
        // enable rules.
        binding.revertBtn.isEnabled = true
        binding.flipBtn.isEnabled = true

        // loadData needs the bounding box's measured size: load at once if layout is complete,
        // otherwise wait for the next layout pass.
        if (binding.boundingBox.root.isLaidOut && !binding.boundingBox.root.isLayoutRequested) {
            viewModel.loadData(binding.boundingBox.root)
        } else {
            binding.boundingBox.root.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    (v ?: return).removeOnLayoutChangeListener(this)
                    viewModel.loadData(v)
                }
            })
        }

        binding.revertBtn.setOnClickListener {
            viewModel.checkSecondaryMappingOperations(LayoutViewModel.SecondaryMappingOperation.RESTORE)
        }

        binding.flipBtn.setOnClickListener {
            viewModel.checkSecondaryMappingOperations(LayoutViewModel.SecondaryMappingOperation.FLIP)
        }

        binding.mapBtn.setOnClickListener {
            viewModel.cameraButtonClicked()
        }

        // Only the first and third values of the emitted triple update the toolbar; the second is
        // ignored here.
        viewModel.isDeviceConnectedLivedata.observe(viewLifecycleOwner) {
            binding.toolbarView.updateDevice(it.first, it.third)
        }
        viewModel.layoutModelLiveData.observe(viewLifecycleOwner) {
            val (layoutUiModel, summary) = it
            // Clears the previous layout model before rebinding, so a changed layout does not draw
            // over stale data.
            binding.boundingBox.layoutBufferView.resetLayoutModel()
            initLayoutPreview(layoutUiModel)
            handleMapBtn(layoutUiModel.isScene, layoutUiModel.isSync)
            enableRevertButton(
                layoutUiModel.revertEnabled,
                !layoutUiModel.hideRevert,
                layoutUiModel.device,
                summary
            )
            enableFlipButton(layoutUiModel.flipEnabled, !layoutUiModel.hideFlip, summary)
        }

        // A layout change reloads data with the same layout-ready check as the first load, using
        // doOnNextLayout for a one-shot wait.
        viewModel.layoutChangedLiveData.observe(viewLifecycleOwner) {
            if (binding.boundingBox.root.isLaidOut && !binding.boundingBox.root.isLayoutRequested) {
                viewModel.loadData(binding.boundingBox.root)
            } else {
                binding.boundingBox.root.doOnNextLayout { view ->
                    viewModel.loadData(view)
                }
            }
        }
        // Delete-progress loader: the dialog shows the deleting-content text, and UpdateLoader
        // passes its progress as a percentage.
        viewModel.changeLayoutLoader.observe(viewLifecycleOwner) { uiAction ->
            when (uiAction) {
                is ShowLoader -> {
                    showProgressDialog(
                        ProgressDialogFragment.newInstance(getString(R.string.global_deleting_content))
                    )
                }

                is UpdateLoader -> {
                    updateProgressDialog(percentage = uiAction.progress)
                }

                is HideLoader -> {
                    dismissProgressDialog()
                }
            }
        }
        // titleResId is used as the icon of the no-connection dialog; without it, or for any other
        // alert type, the generic warning dialog is used. A blank message only dismisses the
        // matching dialog.
        viewModel.alertDialogLiveData.observe(viewLifecycleOwner) { (alertType, message, titleResId) ->
            if (alertType == LayoutViewModel.AlertType.NO_CONNECTION && titleResId != null) {
                if (message.isNotBlank()) {
                    // Any dialog already showing is dismissed first, so a new message replaces it
                    // rather than stacking.
                    mConnectionAlertDialog?.safeDismiss()
                    mConnectionAlertDialog =
                        WarningActionDialogFragment.newInstance(
                            iconRes = titleResId,
                            message = message
                        ).setNegativeButton(getString(R.string.got_it)) { dialog ->
                            dialog.dismiss()
                            mConnectionAlertDialog = null
                        }
                    mConnectionAlertDialog?.showSafeDialog(requireActivity(), childFragmentManager)
                } else {
                    mConnectionAlertDialog?.safeDismiss()
                    mConnectionAlertDialog = null
                }
            } else {
                if (message.isNotBlank()) {
                    mAlertDialog?.safeDismiss()
                    mAlertDialog = TitleDialogFragment.newInstance(
                        title = getString(R.string.global_warning),
                        message = message
                    ).setPositiveButton(getString(R.string.global_ok)) { dialog ->
                        dialog.dismiss()
                        mAlertDialog = null
                    }
                    mAlertDialog?.showSafeDialog(requireActivity(), childFragmentManager)
                } else {
                    mAlertDialog?.safeDismiss()
                    mAlertDialog = null
                }
            }
        }

        // General loader for other operations; it uses the default progress dialog without a
        // message.
        viewModel.loaderDialogLiveData.observe(viewLifecycleOwner) { uiAction ->
            when (uiAction) {
                is ShowLoader -> {
                    showProgressDialog(
                        ProgressDialogFragment.newInstance()
                    )
                }

                is UpdateLoader -> {
                    updateProgressDialog(percentage = uiAction.progress)
                }

                is HideLoader -> {
                    dismissProgressDialog()
                }
            }
        }

        // Starts the mapping flow with the application context and false as the third argument;
        // nothing happens if the fragment is detached.
        viewModel.startMappingLiveData.observe(viewLifecycleOwner) { device ->
            activity?.let {
                startActivity(
                    NewMappingActivity.createMappingFlow(
                        it.applicationContext,
                        device,
                        false
                    )
                )
            }
        }

        // Goes through sceneEditLauncher so the editor's result comes back to that callback and
        // can trigger saveSceneLayout.
        viewModel.startSceneEditorLiveData.observe(viewLifecycleOwner) {
            activity?.let { act ->
                sceneEditLauncher.launch(
                    SceneActivity.getCallingIntent(
                        act,
                        it,
                        SceneLayoutOrder.NONE,
                        true
                    )
                )
            }
        }

        // After a scene edit the preview is reset and reloaded once the bounding box is laid out;
        // a false value does nothing.
        viewModel.sceneEditedLiveData.observe(viewLifecycleOwner) { edited ->
            if (edited) {
                binding.boundingBox.layoutBufferView.resetLayoutModel()
                if (binding.boundingBox.root.isLaidOut && !binding.boundingBox.root.isLayoutRequested) {
                    viewModel.loadData(binding.boundingBox.root)
                } else {
                    binding.boundingBox.root.doOnNextLayout { view ->
                        viewModel.loadData(view)
                    }
                }
            }
        }

        // Both view-model calls run as parallel child coroutines in the view's lifecycle scope, so
        // they are cancelled when the view is destroyed; each receives the fragment itself.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.confirmSecondaryOperations(this@LayoutFragment)
            }
            launch {
                viewModel.showMapButtonActivation(this@LayoutFragment)
            }
        }
    }
}
