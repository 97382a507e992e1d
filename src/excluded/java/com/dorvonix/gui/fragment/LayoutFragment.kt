/*
 * Shows a device's LED layout preview and offers two entry points: calibration (mapping) and the
 * scene editor. onCreateView reads the arguments, settles which device to use, and passes it to a
 * MappingViewModel scoped to the navigation graph. It also wires the buttons and hides panels that
 * don't apply to the device kind. onViewCreated then feeds the view model's layout LiveData into
 * the preview. The scene editor is started with EDIT_SCENE_REQUEST_CODE, and a successful result
 * is handled in onActivityResult, which writes the edited scene back into the device meta and the
 * saved layout; the device field set in onCreateView is shared by all of these paths.
 */
package com.dorvonix.gui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.Session
import com.dorvonix.core.helper.ProductVersionHelper
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.core.manager.LicenseManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.core.navigation.BottomNavigationManager
import com.dorvonix.core.navigation.FragmentList
import com.dorvonix.databinding.FragmentLayoutBinding
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.gui.activity.MainMenuActivity
import com.dorvonix.gui.activity.NavigationActivity
import com.dorvonix.gui.activity.OnBoardingActivity
import com.dorvonix.gui.fragment.groups.DorvonixSceneListener
import com.dorvonix.gui.fragment.layout.MappingViewModel
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.sceneeditor.SceneNavigator
import com.dorvonix.sceneeditor.utils.toLayout
import com.dorvonix.scripting.XLedStripHelper
import com.dorvonix.util.TUtils
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LayoutFragment : Hilt_LayoutFragment(), View.OnClickListener {

    private lateinit var binding: FragmentLayoutBinding

    override val fragmentId: FragmentList
        get() = FragmentList.LAYOUT

    /**
     * Scoped to the navigation_layout graph rather than to this fragment, so any fragment in that
     * graph that asks for it with the same id gets this same instance and the device and mapping
     * choices stored here.
     */
    private val viewmodel: MappingViewModel by hiltNavGraphViewModels(R.id.navigation_layout)

    /**
     * Null until onCreateView runs; the click handlers and onActivityResult read it at the time
     * they fire, not when they were set up.
     */
    private var device: DorvonixDevice? = null
    private var isFromMapping = false

    /**
     * The title and drawer are changed only when the host is MainMenuActivity; any other host gets
     * only the base behaviour.
     */
    override fun showClassicToolbar2() {
        super.showClassicToolbar2()
        val activity: FragmentActivity? = activity
        if (activity != null && activity is MainMenuActivity) {
            activity.showTitleToolbar(getString(R.string.tab_layout))
            activity.hideDrawer()
        }
    }

    companion object {
        const val REQUEST_CODE_CAMERA_ACTIVITY = 1
        /**
         * Passed to SceneNavigator.editScene in onClick and matched in onActivityResult, so both
         * uses must keep the same value.
         */
        const val EDIT_SCENE_REQUEST_CODE = 210
        const val ARGS_IS_FROM_ONBOARDING_MAPPING = "is_from_onboarding_mapping"
        const val NUM_FRAMES = 1

        @JvmStatic
        fun newInstance(): LayoutFragment {
            return LayoutFragment()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK return from the scene editor is handled; a cancelled edit or any other
        // request code does nothing beyond the super call.
        if (requestCode == EDIT_SCENE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            // delete movies
            device?.let {
                // The response listener is null, so the outcome of the delete is not observed
                // here, and the scene save below goes ahead either way.
                NetworkClient.deleteMoviesWithSetLedMode(
                    device = it,
                    mappingConfirm = true,
                    responseListener = null
                )
            }
            // reset XLedStripHelper
            XLedStripHelper.getInstance().clearCache()
            val activity = requireActivity()
            // The navigation event and the bottom-navigation reset happen only when the host is a
            // NavigationActivity.
            if (activity is NavigationActivity) {
                val activityManagement = activity as NavigationActivity
                activityManagement.pushFragmentEvent(9, Bundle.EMPTY)
                BottomNavigationManager.reset(activityManagement)
            }

            // save current scene
            val currentScene = Session.getCurrentScene()
            // The session holds the edited scene as a pair whose first element is the scene. It is
            // cleared before saving, so a later result cannot pick up the same scene again.
            if (currentScene != null) {
                val scene = currentScene.first
                Session.setCurrentScene(null)

                device?.let { dorvonixDevice ->
                    val meta = DorvonixDeviceUtils.getMeta(dorvonixDevice)
                    // If the device has no meta, nothing is saved, and because the session scene
                    // was already cleared, the edit is not kept anywhere.
                    if (meta != null) {
                        // Remove bg image from layout
                        scene.layouts.forEach { layout ->
                            layout.image = null
                        }
                        // The background images are removed before the scene is stored, so neither
                        // the meta nor the layout built from it carries them.
                        meta.scene = scene
                        DorvonixDeviceUtils.setMeta(dorvonixDevice, meta)
                        // Save layout
                        val layout = toLayout(scene)
                        // The layout is saved as JSON coordinates plus its aspect ratio; the
                        // device meta is synced only from the success callback, so a failed save
                        // leaves it unsynced.
                        LayoutManager.saveLayout(
                            DorvonixApplication.getInstance().applicationContext,
                            dorvonixDevice.uuid,
                            MappingUtils.toJson(layout.coordinates),
                            true,
                            true,
                            null,
                            successRunnableSync = {
                                DevicesSyncManager.saveDorvonixDeviceMeta(
                                    this@LayoutFragment.context,
                                    dorvonixDevice
                                )
                            },
                            dorvonixDevice,
                            layout.aspectRatio,
                        )
                    }
                }
            }
        }
    }

    /**
     * INVISIBLE keeps the panel's space in the layout. The "disabled" notice appears only for sync
     * groups, and a later call with false does not hide a notice that is already shown.
     */
    private fun disableChangeLayout(isSync: Boolean) {
        binding.panelChangeLayout.visibility = View.INVISIBLE
        if (isSync) {
            binding.panelChangeLayoutDisabled.visibility = View.VISIBLE
        }
    }

    /**
     * Ignored unless the device has meta with a stored scene and the fragment still has a context;
     * the result returns through onActivityResult.
     */
    override fun onClick(v: View?) {
        // Scene Editor
        if (v?.id == R.id.button_edit_scene) {
            device?.let { holder ->
                val meta = DorvonixDeviceUtils.getMeta(holder)
                if (meta != null) {
                    val scene = meta.scene
                    if (scene != null) {
                        context?.let {
                            SceneNavigator.editScene(this, it, scene, DorvonixSceneListener(), EDIT_SCENE_REQUEST_CODE)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no container, no view is created and binding stays uninitialised; the framework
        // then does not call onViewCreated.
        if (container == null) {
            return null
        }

        arguments?.let {
            // The cast is nullable, so a missing "dorvonixDevice" argument leaves device null.
            device = it.getSerializable("dorvonixDevice") as DorvonixDevice?
            isFromMapping = it.getBoolean(ARGS_IS_FROM_ONBOARDING_MAPPING)
        }

        setHasOptionsMenu(true)
        binding = FragmentLayoutBinding.inflate(inflater, container, false)

        // The onboarding flag is set before the selected device, so the view model already knows
        // the mode when the device arrives.
        viewmodel.setIsFromOnboarding(isFromMapping)

        if (isFromMapping) {
            (activity as? OnBoardingActivity)?.let { onBoardingActivity ->
                onBoardingActivity.manageSkipButtonVisibility(true) {
                    // The lambda reads the device field when the skip button is tapped, so it uses
                    // the device as settled below, not the raw argument.
                    onBoardingActivity.goToFinishScreen(device, null)
                }
            }
        }

        // A device from the arguments is kept only in the onboarding mapping flow. For example,
        // when opened from the main menu with a device argument, that argument is replaced by
        // DeviceManager's current device.
        if (device == null || !isFromMapping) {
            device = DeviceManager.getInstance().getDorvonixDevice(context)
        }

        device?.also {
            viewmodel.updateSelectedDevice(it)
        }

        // Calibration is offered only if the license enables the function; otherwise the button is
        // hidden and no listener is set.
        if (LicenseManager.isFunctionEnabled(device)) {
            binding.buttonCalibration.setOnClickListener {
                // Shared devices are stopped first, before any connection, license or firmware
                // check.
                if (device?.let { DorvonixDeviceUtils.checkIsSharedDevice(it) } == true) {
                    // Show shared operation not allowed
                    activity?.let {
                        TitleDialogFragment.newInstance(
                            message = getString(R.string.shared_operation_not_allowed)
                        ).setPositiveButton(getString(R.string.global_ok)) { titleDialog ->
                            titleDialog.dismiss()
                        }.showDialogOnUi(it, childFragmentManager)
                    }

                    return@setOnClickListener
                }

                device?.apply {
                    // The checks run in order. The connection check is skipped during onboarding.
                    // Licensed products are refused. Only then is firmware support queried
                    // asynchronously, behind a loader.
                    if (!isFromMapping && !checkIsConnected()) {
                        TUtils.showAlert(
                            activity,
                            getString(R.string.global_warning),
                            getString(R.string.mapping_strip_not_visible)
                        )
                    } else if (ProductVersionHelper.isLicensedProducts(this@LayoutFragment.context, this)) {
                        TUtils.showAlert(
                            activity,
                            getString(R.string.licensed_products),
                            getString(R.string.alert_licensed_products)
                        )
                    } else {
                        showLoaderDialog(false)
                        isMappingSupported(this@LayoutFragment.context) { isSupported ->
                            hideDialog()
                            // Only an explicit false blocks calibration; true or null goes on to
                            // the mapping screens.
                            if (isSupported == false) {
                                TUtils.showAlert(
                                    activity,
                                    getString(R.string.global_warning),
                                    getString(R.string.mapping_firmware_old)
                                )
                            } else {
                                // Once mapping starts from onboarding, the skip button is hidden
                                // so the user can't leave mid-flow.
                                if (isFromMapping) {
                                    (activity as? OnBoardingActivity)?.manageSkipButtonVisibility(false)
                                }
                                // When the view model needs the user to pick a mapping, the
                                // chooser opens; otherwise the mapping type is set here and the
                                // tips screen opens directly.
                                if (viewmodel.hasToChooseMapping()) {
                                    GeneralUtils.navigateSafe(
                                        findNavController(),
                                        R.id.action_global_chooseMappingFragment
                                    )
                                } else {
                                    viewmodel.checkAndSetMappingType()
                                    GeneralUtils.navigateSafe(
                                        findNavController(),
                                        R.id.action_global_mappingTipsFragmentV2
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } else {
            binding.buttonCalibration.visibility = View.INVISIBLE
        }

        device?.also { holder ->
            // Check sync mode
            if (holder.isGroup && holder.groupType.equals("sync", true)) {
                // Every sync group, compared without regard to case, reaches
                // disableChangeLayout(true) whatever isMappingAllowed is, because this test
                // repeats the type check.
                if (!holder.isMappingAllowed || holder.groupType.equals("sync", true)) {
                    disableChangeLayout(true)
                }
            }

            // Check configured device
            if (!holder.isReal) {
                // Devices that are not real lose the change-layout panel without showing the
                // disabled notice.
                disableChangeLayout(false)
            }

            // Check scene editor mode
            if (holder.isGroup && holder.isGroupTypeScene()) {
                // Scene groups with a stored scene swap the change-layout panel for the edit-scene
                // button; without a stored scene, neither changes.
                val meta = DorvonixDeviceUtils.getMeta(holder)
                if (meta?.scene != null) {
                    disableChangeLayout(false)
                    binding.buttonEditScene.visibility = View.VISIBLE
                }
            }
        }

        // Scene Editor
        binding.buttonEditScene.setOnClickListener(this)

        // Requested on every view creation, so returning to this screen reloads the algorithms.
        viewmodel.getMappingAlgorithms()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back from the mapping screens refreshes the detail model
        // and, through the observer below, the preview.
        viewmodel.getDetailModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewmodel.deviceLayoutLiveData.observe(viewLifecycleOwner) {
            // post queues the bind on the preview's message queue, so it runs after the layout
            // work already pending for that view.
            binding.layoutPreview.post {
                binding.layoutPreview.bind(it)
            }
        }
    }
}
