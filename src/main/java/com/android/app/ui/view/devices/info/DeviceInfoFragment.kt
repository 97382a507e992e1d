/*
 * Shows the details of one device and lets the user rename it, change its active LED count, change
 * its network, replace it, open advanced settings and update its firmware. onViewCreated wires the
 * fixed click handlers, subscribes to the view model's LiveData and then collects its navigation
 * flow. Each deviceInfo emission re-applies visibility and rebinds the per-field handlers from
 * that model's flags. User actions go to the view model, and results come back through observers
 * that set text or open dialogs. Open dialogs are held in nullable fields so that a newer dialog
 * can dismiss an older one, and a network change runs in ConfigureActivity through a result
 * launcher.
 */
package com.android.app.ui.view.devices.info

import com.android.app.Constants
import com.android.app.ui.view.base.BaseFragmentV2
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.ext.navigateSafe
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.view.devices.info.DeviceInfoViewModel.DeviceInfoUiModel
import com.android.app.ui.view.dialog.Dialogs
import com.android.app.ui.view.dialog.InputDialogFragment
import com.android.app.ui.view.dialog.ListDialogFragment
import com.android.app.ui.view.dialog.ListDialogFragment.ListDialogModel
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.onboarding.ConfigureActivity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentDeviceInfoBinding
import com.dorvonix.models.navigation.DeviceInfoNavigationRoute
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlin.contracts.ExperimentalContracts
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The annotation argument names BaseFragmentV2 as the class that the generated
 * Hilt_DeviceInfoFragment extends, so this fragment gets its binding handling through that
 * generated parent.
 */
@AndroidEntryPoint(BaseFragmentV2::class)
class DeviceInfoFragment : Hilt_DeviceInfoFragment<FragmentDeviceInfoBinding>() {
    /**
     * Scoped to this fragment, so the same instance and its LiveData values survive a
     * configuration change.
     */
    private val viewModel: DeviceInfoViewModel by viewModels()

    /**
     * These dialog fields are set when a dialog is shown and set back to null by its button
     * callbacks, so a non-null value means this screen still holds that dialog.
     */
    private var genericErrorDialog: TitleDialogFragment? = null
    private var firmwareDialog: TitleDialogFragment? = null
    private var inputDialogFragment: InputDialogFragment? = null
    private var listDialogFragment: ListDialogFragment? = null
    private var newFirmwareVersion: String = ""

    /**
     * Registered as a field initialiser because result launchers must be registered before the
     * fragment is started. Only RESULT_OK leaves this screen; a cancelled or other result keeps it
     * open.
     */
    private val networkUpdateLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                findNavController().popBackStack()
            }
        }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentDeviceInfoBinding {
        // attachToParent is false because the fragment manager attaches the returned view itself.
        return FragmentDeviceInfoBinding.inflate(inflater, container, false)
    }

    /**
     * Only the references are dropped here; the dialogs are not dismissed.
     */
    override fun releaseBinding() {
        genericErrorDialog = null
        firmwareDialog = null
        inputDialogFragment = null
        listDialogFragment = null
    }

    @ExperimentalContracts
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // setupUi runs before the observers are attached so that the static click handlers exist
        // before any model arrives.
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        startObservables()
        setupNavigation()
    }

    /**
     * Returning false keeps the bottom navigation hidden while this screen is shown.
     */
    override fun wantsBottomNavigation(): Boolean {
        return false
    }

    private fun setupUi() {
        binding.toolbarView.run {
            title.text = getString(R.string.device_detail_title)
            toolbarWidget.setNavigationIcon(R.drawable.ic_back_material)
            toolbarWidget.setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
        // The handler reads the firmware info at click time, so a tap before the view model has
        // produced it does nothing.
        binding.buttonUpdateFirmware.setOnClickListener {
            showUpdateFirmwareAlert()
        }
        binding.replaceLayout.setOnClickListener {
            viewModel.navigateToReplaceDevice()
        }
        binding.advancedSettingsLayout.setOnClickListener {
            viewModel.navigateToAdvancedSettings()
        }
    }

    /**
     * Runs on every deviceInfo emission. setOnClickListener replaces the earlier listener, so each
     * handler captures the newest model, and checkFirmware is requested again on every emission
     * whose canOpenFirmware is true.
     */
    private fun setupUiByModel(deviceInfo: DeviceInfoUiModel) {
        handleConditionalUI(deviceInfo, deviceInfo.isMusic)
        populateView(deviceInfo.device, deviceInfo.firmwareVersion)
        binding.textNetwork.setOnClickListener {
            // The flag is checked when the click happens, so the field stays clickable but does
            // nothing when the model forbids it.
            if (deviceInfo.canOpenNetwork) {
                viewModel.checkSSIDForNetworkChange(deviceInfo.device)
            }
        }

        binding.textName.setOnClickListener {
            if (deviceInfo.canOpenDialogName) {
                openDialogName(deviceInfo.device, deviceInfo.deviceSummary)
            }
        }

        if (deviceInfo.canOpenFirmware) {
            viewModel.checkFirmware(deviceInfo.device)
        }

        binding.textActiveLeds.setOnClickListener {
            if (deviceInfo.canOpenLedList) {
                openLedList(deviceInfo.device, deviceInfo.ledList)
            }
        }

        binding.tvLeds.setOnClickListener {
            if (deviceInfo.canOpenLedList) {
                openLedList(deviceInfo.device, deviceInfo.ledList)
            }
        }
    }

    /**
     * Views are only ever hidden here, apart from the RSSI rows, which are only ever shown. A
     * later model with isMusic false or showRssi false does not reverse an earlier change, so the
     * layout defaults set the starting state.
     */
    private fun handleConditionalUI(
        deviceInfo: DeviceInfoUiModel,
        isMusic: Boolean,
    ) {
        if (isMusic) {
            binding.vLineProfile.isGone = true
            binding.tvLeds.isGone = true
            binding.textActiveLeds.isGone = true
            binding.vLineLed.isGone = true
            binding.tvLedProfileName.isGone = true
            binding.textLedProfile.isGone = true
            binding.vLineProfile.isGone = true
            binding.tvNetwork.isGone = true
            binding.textNetwork.isGone = true
            binding.vLineNetwork.isGone = true
        }

        if (deviceInfo.showRssi) {
            binding.vLineRssi.isVisible = true
            binding.textRssi.isVisible = true
            binding.tvRssi.isVisible = true
        }

        // Removing the compound drawables and their padding drops the tap indicator from a field
        // whose click will be ignored.
        if (!deviceInfo.canOpenNetwork) {
            binding.textNetwork.compoundDrawablePadding = 0
            binding.textNetwork.setCompoundDrawables(null, null, null, null)
        }

        if (!deviceInfo.canOpenDialogName) {
            binding.textName.compoundDrawablePadding = 0
            binding.textName.setCompoundDrawables(null, null, null, null)
        }

        if (!deviceInfo.canOpenLedList) {
            binding.textActiveLeds.compoundDrawablePadding = 0
            binding.textActiveLeds.setCompoundDrawables(null, null, null, null)
        }

        if (!deviceInfo.canReplace) {
            binding.replaceLayout.isGone = true
        }

        if (!deviceInfo.showAdvancedSettings) {
            binding.advancedSettingsLayout.isGone = true
        }
    }

    private fun updateDeviceName(
        device: DorvonixDeviceEntity,
        deviceName: String,
        deviceSummary: DeviceSummaryEntity,
    ) {
        // The rename is silently dropped unless the summary captured when the dialog opened
        // reports a connected status.
        if (!deviceSummary.status.isConnected()) {
            return
        }
        viewModel.updateDeviceName(device, deviceName)
    }

    private fun changeNumberOfLeds(
        device: DorvonixDeviceEntity,
        numLeds: Int,
    ) {
        viewModel.setLedConfig(device, numLeds)
    }

    /**
     * The dialog is prefilled with the current device name, and the result goes through
     * updateDeviceName.
     */
    private fun openDialogName(
        device: DorvonixDeviceEntity,
        deviceSummary: DeviceSummaryEntity,
    ) {
        activity?.let { activity ->
            inputDialogFragment =
                InputDialogFragment.newInstance(
                    title = activity.getString(R.string.insert_a_title),
                    input = device.deviceName,
                )
            // The dialog is dismissed before the rename request is sent, and the reference is
            // cleared so a later open starts fresh.
            inputDialogFragment?.setPositiveButton(activity.getString(R.string.global_ok)) { dialog, input ->
                dialog.dismiss()
                updateDeviceName(device, input, deviceSummary)
                inputDialogFragment = null
            }
            // The name must not be blank and must fit in 32 bytes of UTF-8
            inputDialogFragment?.setPredicatePositiveButton {
                // String.toByteArray defaults to UTF-8, so the limit counts bytes and not
                // characters. "é" takes 2 bytes, so a name full of accented letters reaches the
                // limit sooner. Input such as "   " is blank and keeps OK disabled.
                it?.toString()?.isBlank() != true && it.toString().toByteArray().size <= Constants.Installation.DEVICE_NAME_MAX_BYTES
            }
            inputDialogFragment?.setNegativeButton(activity.getString(R.string.global_cancel)) { dialog ->
                dialog.dismiss()
                inputDialogFragment = null
            }
            inputDialogFragment?.showSafeDialog(activity, childFragmentManager)
        }
    }

    /**
     * An entry is marked selected only if its text equals numberOfLeds as a string. With 60 LEDs,
     * the entry "60" is marked but "60 LEDs" is not, even though the selection handler can parse
     * both.
     */
    private fun openLedList(
        device: DorvonixDeviceEntity,
        ledList: ArrayList<String>,
    ) {
        val list = ArrayList<ListDialogModel>()
        for (item in ledList) {
            val isSelected = item == device.numberOfLeds.toString()
            list.add(ListDialogModel(item, isSelected))
        }

        activity?.let { activity ->
            listDialogFragment =
                ListDialogFragment.newInstance(
                    activity.getString(R.string.active_leds),
                    ArrayList(list),
                )

            listDialogFragment?.setItemSelectedListener { dialog, position ->
                val mmodel = list.getOrNull(position)
                if (mmodel != null) {
                    // Keeps the text before the first space, so "144 LEDs" becomes "144". Text
                    // starting with a space has indexOf 0, so the whole string is kept,
                    // toIntOrNull fails and no change is sent.
                    val strLed =
                        if (mmodel.text.indexOf(" ") > 0) {
                            mmodel.text.split(" ")[0].trim()
                        } else {
                            mmodel.text
                        }
                    // A non-numeric entry is ignored, but the dialog is still dismissed below.
                    val whiteCount = strLed.toIntOrNull()
                    if (whiteCount != null) {
                        changeNumberOfLeds(device, whiteCount)
                    }
                }
                dialog.dismiss()
                listDialogFragment = null
            }

            listDialogFragment?.setNegativeButton(activity.getString(R.string.global_cancel)) { dialog ->
                dialog.dismiss()
                listDialogFragment = null
            }
            listDialogFragment?.showSafeDialog(activity, childFragmentManager, "ListDialogFragment")
        }
    }

    private fun populateView(
        dorvonixDevice: DorvonixDeviceEntity,
        firmwareVersion: String,
    ) {
        // runOnUiThread runs at once when called on the main thread, which is where the LiveData
        // observers run. If the fragment is detached, activity is null and nothing is filled in.
        activity?.runOnUiThread {
            binding.run {
                textName.text = dorvonixDevice.deviceName
                // Formatting with the default locale means the count is shown with that locale's
                // digits.
                textActiveLeds.text = String.format(Locale.getDefault(), "%d", dorvonixDevice.numberOfLeds)
                textModel.text = String.format(Locale.getDefault(), "%s", dorvonixDevice.productCode)
                textLedProfile.text = dorvonixDevice.ledProfile.value
                textIPAddress.text = dorvonixDevice.hostAddress
                textMACAddress.text = dorvonixDevice.deviceBssid
                textFirmware.text = firmwareVersion
            }
        }
    }

    /**
     * Receives the label that the networkName observer has already resolved to the direct text or
     * the SSID.
     */
    private fun setNetworkName(networkName: String) {
        binding.run {
            textNetwork.text = networkName
        }
    }

    private fun setupNavigation() {
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and restarts with the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationState.collectLatest { route ->
                when (route) {
                    is DeviceInfoNavigationRoute.GoToNetworkChange -> {
                        // Without a serialized device in the bundle nothing is launched. The SSID
                        // extra is added only when the bundle has one.
                        val device = route.bundle?.getSerializable("CURRENT_DEVICE") as? DorvonixDeviceEntity
                        device?.let {
                            val deviceSSID = route.bundle?.getString("DEVICE_SSID")
                            val intent = Intent(activity, ConfigureActivity::class.java)
                            intent.putExtra("standalone", false)
                            deviceSSID?.let { intent.putExtra("ssid", it) }
                            intent.putExtra("wifi_device_extra", device)
                            networkUpdateLauncher.launch(intent)
                        }
                    }

                    is DeviceInfoNavigationRoute.GoToReplaceDevice -> {
                        // The replace screen receives both the object UUID and the MAC, while
                        // advanced settings below receives only the MAC.
                        findNavController().navigateSafe(
                            R.id.action_devicesInfoFragment_to_replaceDeviceFragment,
                            bundleOf(
                                "OBJECT_UUID" to route.objectUuid,
                                "DEVICE_MAC" to route.deviceMac,
                            ),
                        )
                    }

                    is DeviceInfoNavigationRoute.GoToAdvancedSettings -> {
                        findNavController().navigateSafe(
                            R.id.action_devicesInfoFragment_to_deviceAdvancedSettings,
                            bundleOf(
                                "DEVICE_MAC" to route.deviceMac,
                            ),
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * An existing error dialog is dismissed first, so at most one error dialog is held in the
     * field. With tryAgainButton true a second, cancel button is added, and both buttons only
     * dismiss.
     */
    private fun showGenericErrorDialog(tryAgainButton: Boolean) {
        activity?.let { activity ->
            genericErrorDialog?.safeDismiss()
            genericErrorDialog =
                TitleDialogFragment
                    .newInstance(title = getString(R.string.error), message = getString(R.string.global_error))
                    .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                        dialog.dismiss()
                        genericErrorDialog = null
                    }

            if (tryAgainButton) {
                genericErrorDialog?.setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                    dialog.dismiss()
                    genericErrorDialog = null
                }
            }

            genericErrorDialog?.showSafeDialog(activity, childFragmentManager, "TitleDialogFragment")
        }
    }

    private fun showUpdateFirmwareAlert() {
        // Nothing is shown until the view model has published firmware info.
        val updateFirmwareInfoParams = viewModel.updateFirmware.value ?: return

        activity?.let { activity ->
            firmwareDialog?.safeDismiss()
            firmwareDialog =
                Dialogs.buildFirmwareUpdateDialog(
                    activity,
                    updateFirmwareInfoParams.updateEraseEffects,
                    updateFirmwareInfoParams.deviceName,
                    {
                        // Confirming starts the update in the view model. Its progress arrives
                        // through updateFirmwareLoader and its result through
                        // updateFirmwareSuccess.
                        viewModel.updateFirmware()
                        firmwareDialog = null
                    },
                    {
                        firmwareDialog = null
                    },
                )
            firmwareDialog?.showDialog(childFragmentManager)
        }
    }

    @OptIn(ExperimentalContracts::class)
    private fun startObservables() {
        // Every emission shows the error dialog with the extra cancel button, whatever value it
        // carries.
        viewModel.deviceInfoError.observe(viewLifecycleOwner) {
            showGenericErrorDialog(true)
        }
        // This loader shows a progress dialog with the firmware-update message. The progress
        // observer below shows one without a message, and both use the same show, update and
        // dismiss helpers.
        viewModel.updateFirmwareLoader.observe(viewLifecycleOwner) {
            when (it) {
                is HideLoader -> {
                    dismissProgressDialog()
                }

                is ShowLoader -> {
                    showProgressDialog(ProgressDialogFragment.newInstance(getString(R.string.update_firmware_progress)))
                }

                is UpdateLoader -> {
                    updateProgressDialog(percentage = it.progress)
                }
            }
        }

        viewModel.updateFirmware.observe(viewLifecycleOwner) { updateFirmware ->
            newFirmwareVersion = updateFirmware.newFirmwareVersion
            // An empty old version leaves the text that populateView set from deviceInfo.
            if (updateFirmware.oldFirmwareVersion.isNotEmpty()) {
                binding.textFirmware.text = updateFirmware.oldFirmwareVersion
            }
            // The button and warning are only ever made visible here and never hidden again.
            if (updateFirmware.update) {
                binding.buttonUpdateFirmware.isVisible = true
                binding.warningFirmware.isVisible = true
            }
        }

        viewModel.updateFirmwareSuccess.observe(viewLifecycleOwner) { success ->
            if (success) {
                // On success, OK also leaves this screen.
                firmwareDialog?.safeDismiss()
                firmwareDialog =
                    TitleDialogFragment.newInstance(
                        title = getString(R.string.update_firmware),
                        message = getString(R.string.update_firmware_ok),
                    )

                firmwareDialog?.setPositiveButton(getString(R.string.global_ok)) { dialog ->
                    dialog.dismiss()
                    firmwareDialog = null
                    findNavController().popBackStack()
                }
                firmwareDialog?.showSafeDialog(activity, childFragmentManager)
            } else {
                // On failure the user stays here, and only the dialog reference is cleared.
                firmwareDialog =
                    TitleDialogFragment.newInstance(
                        title = getString(R.string.error),
                        message = getString(R.string.update_firmware_error),
                    )

                firmwareDialog?.setPositiveButton(getString(R.string.global_ok)) { dialog ->
                    dialog.dismiss()
                    firmwareDialog = null
                }
                firmwareDialog?.showSafeDialog(activity, childFragmentManager)
            }
        }

        viewModel.deviceInfo.observe(viewLifecycleOwner) {
            setupUiByModel(it)
        }

        // keepScreenOn on the root view keeps the display awake only while this view is attached
        // and visible.
        viewModel.keepScreenOnWhileLoading.observe(viewLifecycleOwner) { keepScreenOn ->
            binding.root.keepScreenOn = keepScreenOn
        }

        viewModel.progress.observe(viewLifecycleOwner) {
            when (it) {
                is HideLoader -> dismissProgressDialog()
                is ShowLoader -> showProgressDialog(ProgressDialogFragment.newInstance())
                is UpdateLoader -> updateProgressDialog(percentage = it.progress)
            }
        }
        viewModel.ledModeChangeError.observe(viewLifecycleOwner) {
            showGenericErrorDialog(true)
        }
        viewModel.ledModeChange.observe(viewLifecycleOwner) {
            // Shows the count confirmed by the view model, which replaces the value populateView
            // wrote from the device.
            binding.textActiveLeds.text = it.toString()
        }
        // The RSSI text is set even if showRssi has not made its row visible.
        viewModel.fetchRssiInfo.observe(viewLifecycleOwner) {
            binding.textRssi.text = it
        }
        viewModel.networkName.observe(viewLifecycleOwner) { pair ->
            val (ssid, isDirect) = pair
            // The direct label is shown for a direct connection. When isDirect is false the network
            // text is the SSID.
            val networkText =
                buildString {
                    // A null SSID with isDirect false gives an empty label.
                    if (isDirect) append(getString(R.string.Direct)) else append(ssid ?: "")
                }
            setNetworkName(networkText)
        }
        viewModel.nameUpdated.observe(viewLifecycleOwner) {
            // A failed rename shows the error dialog without a cancel button and leaves the old
            // name displayed.
            if (it.isSuccess) {
                binding.textName.text = it.nameUpdated
            } else {
                showGenericErrorDialog(false)
            }
        }
    }
}
