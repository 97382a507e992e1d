/*
 * Shows one device's details and lets the user rename it, switch its Wi-Fi network, change its
 * active LED count, update its firmware or delete it. onCreateView reads the device from the
 * arguments, decides which fields are editable and fills the labels, and onViewCreated sets the
 * toolbar, resolves the product and starts a firmware check. Taps go through onClick, which
 * repeats the editability guards before opening a dialog. A confirmed change becomes a network
 * call whose success updates td, saves the device list and syncs the device before the loader is
 * hidden. Deletion hands the device back to the previous screen through its saved state, and the
 * Wi-Fi change runs in ConfigureActivity under request code 102.
 */
package com.dorvonix.gui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.core.manager.ProductManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.core.manager.network.WifiNetworkManager
import com.dorvonix.core.navigation.BottomNavigationManager
import com.dorvonix.core.navigation.FragmentList
import com.dorvonix.databinding.FragmentDeviceInfoBinding
import com.dorvonix.extension.FirmwareUpdateUtils
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.DorvonixClient
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.gui.activity.ConfigureActivity
import com.dorvonix.gui.activity.NavigationActivity
import com.dorvonix.gui.activity.base.BaseActivity
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.scripting.XLedStripHelper
import com.dorvonix.util.LedProfileUtils
import com.dorvonix.util.TLog
import com.dorvonix.util.TUtils
import com.brilalia.com.presentation.ui.view.dialog.InputDialogFragment
import com.brilalia.com.presentation.ui.view.dialog.ListDialogFragment
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import java.util.ArrayList
import java.util.Locale
import kotlin.contracts.ExperimentalContracts
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows and edits one DorvonixDevice: name, Wi-Fi network, active LED count and firmware. Edits are
 * refused for group members, disconnected devices and shared devices.
 */
class DeviceInfoFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView, so populateView, the click handlers and the network callbacks must
     * not run before the view is created.
     */
    lateinit var binding: FragmentDeviceInfoBinding
    /**
     * The device being shown, read from the "device" argument that newInstance stores. Every
     * handler reads and changes this same instance, and the saves and syncs persist it.
     */
    private lateinit var td: DorvonixDevice
    /**
     * Computed once in onCreateView and reused by onClick, so joining or leaving a group while
     * this screen is open does not change which edits are allowed.
     */
    private var isGroupDevice: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a parent container no view is inflated and the arguments are never read.
        if (container == null) return null

        arguments?.let {
            td = it.getSerializable("device") as DorvonixDevice
        }

        binding = FragmentDeviceInfoBinding.inflate(inflater, container, false)

        // The group check needs td, so it must come after the arguments are read.
        isGroupDevice = DevicesManager.getInstance().checkIsPresentInGroup(context, td)
        // A name is editable only for a connected device that is not in a group and is not Dorvonix
        // Music. onClick enforces the same rules.
        if (isGroupDevice || td.isDorvonixMusic || !td.checkIsConnected()) {
            // name not editable: remove the edit drawable
            binding.textName.compoundDrawablePadding = 0
            binding.textName.setCompoundDrawables(null, null, null, null)
        }

        // Because && binds tighter than ||, the LED count is locked when the device is grouped,
        // when it has neither extensions nor configurations, or when it is disconnected. The
        // buttonChangeLeds branch of onClick applies the same three tests.
        if (isGroupDevice || !td.hasExtensions && !td.hasConfigurations || !td.checkIsConnected()) {
            binding.textActiveLeds.compoundDrawablePadding = 0
            binding.textActiveLeds.setCompoundDrawables(null, null, null, null)
        }

        // Needed so onCreateOptionsMenu runs and the Delete item is shown.
        setHasOptionsMenu(true)

        // ip, mac
        binding.textIPAddress.text = td.hostAddress ?: ""
        binding.textMACAddress.text = td.deviceBssid ?: ""

        // firmware
        td.firmwareVersion = ""
        // The in-memory version is cleared, read back with the context and stored again through
        // the context-taking setter. The firmware check's failure callback uses the same three
        // steps to reload the stored version.
        val firmwareVersion = td.getFirmwareVersion(context)
        td.setFirmwareVersion(context, firmwareVersion)

        binding.textFirmware.text = firmwareVersion

        // The network is locked for grouped or disconnected devices, matching the textNetwork
        // branch of onClick.
        if (isGroupDevice || !td.checkIsConnected()) {
            binding.textNetwork.compoundDrawablePadding = 0
            binding.textNetwork.setCompoundDrawables(null, null, null, null)
        }

        // listeners
        binding.textNetwork.setOnClickListener(this)
        binding.buttonChangeLeds.setOnClickListener(this)
        binding.textName.setOnClickListener(this)
        binding.buttonUpdateFirmware.setOnClickListener(this)

        // populate
        populateView(td)

        return binding.root
    }

    override fun getFragmentId(): FragmentList {
        return FragmentList.DEVICE_INFO
    }

    /**
     * Code 102 is the request code configureWifiNetworkFromDeviceInfo uses. The presence checker
     * was stopped before that launch, so it is restarted whatever the result. Only RESULT_OK
     * closes the device screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102) {
            DorvonixApplication.getInstance().startDevicesPresenceChecker()
            if (resultCode == Activity.RESULT_OK) {
                closeDeviceInfo()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_device, menu)

        // Delete is hidden when this screen was opened from deviceGroupInfoFragment, which is the
        // destination of the previous back stack entry. When there is no nav controller or no
        // previous entry, the item stays visible.
        getNavController()?.let {
            val entryPrev = it.previousBackStackEntry
            entryPrev?.let { destination ->
                when (destination.destination.id) {
                    R.id.deviceGroupInfoFragment -> {
                        menu.findItem(R.id.menuDelete).isVisible = false
                    }
                }
            }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Deletion happens only after the user confirms in showDeleteDialog.
            R.id.menuDelete -> {
                showDeleteDialog()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Each branch repeats the editability checks from onCreateView, because the listeners are
     * attached even when the edit icon was removed. Shared devices get an explanatory dialog
     * instead of the edit.
     */
    @ExperimentalContracts
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.textName -> {
                if (isGroupDevice) return
                if (td.isDorvonixMusic) return
                if (!td.checkIsConnected()) return

                if (DorvonixDeviceUtils.checkIsSharedDevice(td)) {
                    activity?.let { act ->
                        TitleDialogFragment.newInstance(null, null, act.getString(R.string.shared_operation_not_allowed))
                            .setPositiveButton(act.getString(R.string.global_ok)) {
                                it.dismiss()
                            }
                            .showDialogOnUi(act, childFragmentManager)
                    }
                    return
                }

                if (!td.checkIsConnected()) return

                openDialogName(td)
            }
            R.id.textNetwork -> {
                if (isGroupDevice) return
                if (!td.checkIsConnected()) return

                if (DorvonixDeviceUtils.checkIsSharedDevice(td)) {
                    activity?.let { act ->
                        TitleDialogFragment.newInstance(null, null, act.getString(R.string.shared_operation_not_allowed))
                            .setPositiveButton(act.getString(R.string.global_ok)) {
                                it.dismiss()
                            }
                            .showDialogOnUi(act, childFragmentManager)
                    }
                    return
                }

                if (!td.checkIsConnected()) return

                configureWifiNetworkFromDeviceInfo(td)
            }
            R.id.buttonChangeLeds -> {
                if (isGroupDevice) return
                if (!td.hasExtensions && !td.hasConfigurations) return
                if (!td.checkIsConnected()) return

                if (DorvonixDeviceUtils.checkIsSharedDevice(td)) {
                    activity?.let { act ->
                        TitleDialogFragment.newInstance(null, null, act.getString(R.string.shared_operation_not_allowed))
                            .setPositiveButton(act.getString(R.string.global_ok)) {
                                it.dismiss()
                            }
                            .showDialogOnUi(act, childFragmentManager)
                    }
                    return
                }

                if (!td.checkIsConnected()) return

                openLedList()
            }
            // This branch has no group or shared-device check. A disconnected device only has any
            // loader hidden.
            R.id.buttonUpdateFirmware -> {
                if (!td.checkIsConnected()) {
                    hideDialog()
                    return
                }

                askUpdateFirmware()
            }
        }
    }

    /**
     * Public, and called again after an LED change is synced. Everything runs on the UI thread
     * through activity, so nothing is updated once the fragment is detached.
     */
    fun populateView(dorvonixDevice: DorvonixDevice) {
        activity?.runOnUiThread {
            binding.textName.text = dorvonixDevice.deviceName
            binding.textActiveLeds.text = String.format(Locale.getDefault(), "%d", dorvonixDevice.numberOfLeds)
            binding.textModel.text = String.format(Locale.getDefault(), "%s", dorvonixDevice.productCode)
            // The stored profile name is resolved to a profile and then mapped back to its display
            // name.
            binding.textLedProfile.text = LedProfileUtils.getLedProfileName(LedProfileUtils.getLedProfileByName(dorvonixDevice.ledProfile))
            binding.textIPAddress.text = dorvonixDevice.hostAddress
            binding.textMACAddress.text = dorvonixDevice.deviceBssid

            setNetworkName(dorvonixDevice)

            // For music devices the LED profile and change-LED rows are hidden. This method never
            // makes them visible again.
            if (dorvonixDevice.isDorvonixMusic) {
                binding.containerLedProfile.visibility = View.GONE
                binding.separatorChangeLeds.visibility = View.GONE
                binding.buttonChangeLeds.visibility = View.GONE
                binding.separatorLedProfile.visibility = View.GONE
            }
        }
    }

    /**
     * The label is written inside the callback, whenever getNetworkName delivers a name. Without a
     * context the label is left unchanged.
     */
    private fun setNetworkName(dorvonixDevice: DorvonixDevice) {
        context?.let {
            dorvonixDevice.getNetworkName(this@DeviceInfoFragment, it) { deviceNetwork ->
                binding.textNetwork.text = deviceNetwork
            }
        }
    }

    /**
     * The dialog title includes td.toString(), the same text shown in the toolbar. OK runs delete
     * before dismissing.
     */
    private fun showDeleteDialog() {
        activity?.let {
            TitleDialogFragment.newInstance(
                null,
                it.getString(R.string.delete_device_alert_description),
                it.getString(R.string.android_delete_device_alert_title, td.toString())
            ).setPositiveButton(it.getString(R.string.global_ok)) { dialog ->
                delete()
                dialog.dismiss()
            }
                .setNegativeButton(it.getString(R.string.global_cancel)) {
                    it.dismiss()
                }
                .showDialogOnUi(it, childFragmentManager)
        }
    }

    /**
     * The fragment does not remove the device itself. It stores td in the previous entry's
     * savedStateHandle under DEVICE_TO_DEL and pops back, leaving the removal to that screen.
     * Without a previous entry nothing happens.
     */
    private fun delete() {
        getNavController()?.let {
            it.previousBackStackEntry?.let { entry ->
                entry.savedStateHandle.set(DEVICE_TO_DEL, td)
                it.popBackStack()
            }
        }
    }

    /**
     * A controller is returned only inside a NavigationActivity whose view model holds one.
     * Otherwise null, which leaves Delete visible and makes delete do nothing.
     */
    private fun getNavController(): NavController? {
        activity?.let {
            if (it is NavigationActivity) {
                return it.navigationViewModel?.currentNavController?.value
            }
        }

        return null
    }

    /**
     * The input starts with the current name. A null result leaves the name unchanged, and the
     * dialog is dismissed in both cases.
     */
    private fun openDialogName(device: DorvonixDevice) {
        activity?.let {
            InputDialogFragment.newInstance(null, it.getString(R.string.insert_a_title), null, device.deviceName, null)
                .setPositiveButton(it.getString(R.string.global_ok)) { dialog, text ->
                    text?.let { newText ->
                        updateDeviceName(newText)
                    }

                    dialog.dismiss()
                }
                .setNegativeButton(it.getString(R.string.global_cancel)) {
                    it.dismiss()
                }
                .showDialogOnUi(it, childFragmentManager)
        }
    }

    /**
     * Public entry used after a firmware update is confirmed. requireActivity throws if the
     * fragment is already detached.
     */
    fun justExit() {
        requireActivity().runOnUiThread {
            closeDeviceInfo()
        }
    }

    /**
     * The loader shown here stays up through the whole chain. Only the error callback or the end
     * of the sync callback hides it.
     */
    private fun updateDeviceName(name: String) {
        if (!td.checkIsConnected()) {
            hideDialog()
            return
        }

        showLoaderDialog(false)
        DorvonixClient.setDeviceName(td.client, name, object : NetworkClient.GenericResponseListener {
            override fun onError(exception: Exception?) {
                hideDialog()

                // A null exception gives an empty message.
                activity?.let {
                    TitleDialogFragment.newInstance(null, it.getString(R.string.error), exception?.message ?: "")
                        .setPositiveButton(it.getString(R.string.global_ok)) { dialog ->
                            dialog.dismiss()
                        }
                        .showDialogOnUi(it, childFragmentManager)
                }
            }

            override fun onSuccess() {
                // update at real time the new name
                activity?.let {
                    // The toolbar title changes only when the activity is a BaseActivity.
                    it.runOnUiThread {
                        (it as? BaseActivity)?.showTitleToolbar(name)

                        binding.textName.text = name
                    }
                }

                // td must hold the new name before updateNewDevice and saveDeviceList, so the
                // saved list carries it.
                td.deviceName = name
                DevicesManager.getInstance().updateNewDevice(context, td)
                DevicesManager.getInstance().saveDeviceList(context)

                DevicesSyncManager.saveDorvonixDevice(context, td, false) {
                    // hide dialog only in this point
                    hideDialog()
                }
            }
        })
    }

    /**
     * Method to open the list dialog for choose the number of leds
     */
    private fun openLedList() {
        // A null list, when there is no context, gives an empty dialog. The current count is
        // preselected by comparing strings, so 250 LEDs preselects the item "250".
        val listLedsTmp = populateLedList()

        val listItems = mutableListOf<ListDialogFragment.ListDialogModel>()
        listLedsTmp.let {
            it?.forEach { s ->
                listItems.add(ListDialogFragment.ListDialogModel(s, s == td.numberOfLeds.toString()))
            }
        }

        activity?.let {
            ListDialogFragment.newInstance(it.getString(R.string.active_leds), ArrayList(listItems))
                .setItemSelectedListener { dialog, position ->
                    listItems.getOrNull(position)?.let { item ->
                        var numberTxt = item.text
                        // A text with a space after its first character is cut to its first token,
                        // so "250 LEDs" becomes "250". Text that is not a number changes nothing,
                        // but the dialog is still dismissed.
                        if (item.text.indexOf(" ") > 0) {
                            numberTxt = item.text.split(" ")[0].trim()
                        }

                        numberTxt.toIntOrNull()?.let { selectedLeds ->
                            changeNumberOfLeds(selectedLeds)
                        }
                    }
                    dialog.dismiss()
                }
                .setNegativeButton(it.getString(R.string.global_cancel)) {
                    it.dismiss()
                }
                .showDialogOnUi(it, childFragmentManager)
        }
    }

    /**
     * Public. It sends the new count through NetworkClient.setLedConfig with a request built by
     * TUtils. On success it updates td, saves it, rebuilds the LED layout and syncs, and only then
     * refreshes the view and hides the loader.
     */
    fun changeNumberOfLeds(newNumberOfLeds: Int) {
        if (!td.checkIsConnected()) {
            hideDialog()
            return
        }

        // show progress
        showLoaderDialog(false)

        // change led configurations on dorvonix
        val request = TUtils.getLedConfigRequest(td, newNumberOfLeds)

        NetworkClient.setLedConfig(td.getClient(), newNumberOfLeds, request, td, object : NetworkClient.GenericResponseListener {
            override fun onError(exception: Exception?) {
                // The failure is logged before the loader is hidden and the error dialog appears.
                // A null exception shows "Error".
                TLog.log(this, "onError()", exception)

                hideDialog()

                activity?.let {
                    TitleDialogFragment.newInstance(null, it.getString(R.string.error), exception?.message ?: "Error")
                        .setPositiveButton(it.getString(R.string.global_ok)) { dialog ->
                            dialog.dismiss()
                        }
                        .setNegativeButton(it.getString(R.string.global_cancel)) {
                            it.dismiss()
                        }
                        .showDialogOnUi(it, childFragmentManager)
                }
            }

            override fun onSuccess() {
                // save the new number of leds
                td.numberOfLeds = newNumberOfLeds
                // The count is written to td first, so the DeviceManager and DevicesManager saves
                // and the layout steps below all see the new value.
                DeviceManager.getInstance().setDorvonixDevice(context, td)
                DevicesManager.getInstance().updateNewDevice(context, td)
                DevicesManager.getInstance().saveDeviceList(context)

                // reload layout
                XLedStripHelper.getInstance().clearCache()
                // These steps run in order after the strip cache is cleared: LED positions are
                // fetched for td, the device mapping is reset, and the product layout is rebuilt.
                XLedStripHelper.getInstance().getLedPosition(context, td)
                LayoutManager.resetDeviceMapped(context, td)
                XLedStripHelper.getInstance().initLayoutForProduct(context, td, true)

                // save dorvonix device
                DevicesSyncManager.saveDorvonixDevice(context, td, false) {
                    // Repopulating after the sync shows the new count in textActiveLeds.
                    populateView(td)

                    // hide dialog
                    hideDialog()

                    activity?.let { act ->
                        if (act is NavigationActivity) {
                            // The bottom navigation is reset only inside a NavigationActivity.
                            BottomNavigationManager.reset(act)
                        }
                    }
                }
            }
        })
    }

    /**
     * Populate list of leds
     *
     * @return an ArrayList of led
     */
    private fun populateLedList(): ArrayList<String>? {
        // Returns null without a context, otherwise a list that may be empty. Extensions take
        // priority: each extension that is a list gives its element at index 1. Configurations are
        // used only when there are no extensions, and only their entry at index 1. Values that are
        // neither Double nor Int are skipped.
        if (context == null) return null

        val leds: ArrayList<String> = ArrayList()

        // get extensions
        val extensions = td.getLedExtensionsList()
        val configurations = td.getLedConfigurationsList()

        if (extensions != null && extensions.isNotEmpty()) {
            // loop extensions to get leds
            extensions.forEach { extension ->
                if (extension is List<*>) {
                    // get second value
                    var numberOfLeds: String? = null
                    // A Double is truncated, so an extension such as [x, 250.0] adds "250".
                    when (val any = extension[1]) {
                        is Double -> {
                            numberOfLeds = any.toInt().toString()
                        }

                        is Int -> {
                            numberOfLeds = any.toString()
                        }
                    }

                    numberOfLeds?.let {
                        leds.add(it)
                    }
                }
            }
        } else if (configurations != null && configurations.size > 1) {
            // get second index configuration
            val configuration = configurations[1]
            // size > 1 guarantees index 1 exists. Each number in that entry becomes one option,
            // for example [100, 250.0] gives "100" and "250".
            if (configuration is List<*>) {
                // loop items
                configuration.forEach { any ->
                    when (any) {
                        is Double -> {
                            leds.add(any.toInt().toString())
                        }

                        is Int -> {
                            leds.add(any.toString())
                        }
                    }
                }
            }
        }

        return leds
    }

    /**
     * Closing is delegated to BottomNavigationManager and happens only inside a
     * NavigationActivity.
     */
    private fun closeDeviceInfo() {
        activity?.let {
            if (it is NavigationActivity) {
                BottomNavigationManager.closeDeviceInfo(it)
            }
        }
    }

    /**
     * Sets the back button and the toolbar title from td. It closes the screen right away if
     * BottomNavigationManager reports that it should. The product is resolved from productCode
     * before the firmware check starts.
     */
    @ExperimentalContracts
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            if (it is NavigationActivity) {
                it.showBackButton()
                it.showTitleToolbar(td.toString())
                if (BottomNavigationManager.hasToCloseDeviceInfo(it)) {
                    closeDeviceInfo()
                }
            }
        }

        //  get product model
        td.product = ProductManager.getInstance().getProductForDorvonixDevice(DorvonixApplication.getInstance(), td.productCode)
        checkFirmwareUpdate()
    }

    /**
     * The first callback shows the version it receives and reveals the update button and warning.
     * The second reloads the stored version, using the same steps as onCreateView. Both touch
     * views only through runOnUiThread.
     */
    @ExperimentalContracts
    private fun checkFirmwareUpdate() {
        FirmwareUpdateUtils.checkFirmware(td, context, this@DeviceInfoFragment, { firmwareVersion, _, _ ->
            activity?.let {
                it.runOnUiThread {
                    binding.textFirmware.text = firmwareVersion
                }
            }

            // Whenever checkFirmware calls this lambda, the update controls become visible. Its
            // other two arguments are ignored.
            needUpdateFirmware()
        }, {
            // reload the stored firmware version
            td.setFirmwareVersion("")
            val firmware = td.getFirmwareVersion(context)
            td.setFirmwareVersion(context, firmware)

            activity?.let {
                it.runOnUiThread {
                    binding.textFirmware.text = firmware
                }
            }
        }, true, true)
    }

    /**
     * The two views are changed through GeneralUtils.runOnUiThreadSafe, called with the current
     * activity.
     */
    private fun needUpdateFirmware() {
        GeneralUtils.runOnUiThreadSafe(activity) {
            binding.buttonUpdateFirmware.visibility = View.VISIBLE
            binding.textWaringFirmware.visibility = View.VISIBLE
        }
    }

    /**
     * ConfigureActivity receives the device, standalone false and, when it is known, the phone's
     * current SSID. The result returns to onActivityResult under code 102.
     */
    private fun configureWifiNetworkFromDeviceInfo(td: DorvonixDevice) {
        try {
            val intent = Intent(activity, ConfigureActivity::class.java)
            intent.putExtra("standalone", false)
            val ssid = WifiNetworkManager.getInstance().getCurrentSSID(context)
            if (ssid != null) {
                intent.putExtra("ssid", ssid)
            }
            intent.putExtra("device", td)
            // Stopped before the launch. onActivityResult restarts it when code 102 comes back.
            DorvonixApplication.getInstance().stopDevicesPresenceChecker()
            startActivityForResult(intent, 102, null)
        } catch (_: Exception) {
        }
    }

    @ExperimentalContracts
    private fun askUpdateFirmware() {
        // On success, a non-empty new version is shown, the warning is hidden, and the version is
        // stored and synced. The error callback hides the loader and shows an update error.
        FirmwareUpdateUtils.checkAndAskUpdateFirmware(td, activity, this, { newVersion ->
            activity?.let { act ->
                act.runOnUiThread {
                    newVersion?.let { firmwareUpdated ->
                        if (!firmwareUpdated.isNullOrEmpty()) {
                            binding.textFirmware.text = firmwareUpdated
                            binding.textWaringFirmware.visibility = View.GONE

                            // save
                            td.setFirmwareVersion(context, firmwareUpdated)
                            DevicesSyncManager.saveDorvonixDevice(context, td)
                        }
                    }
                }

                // Launched outside the runOnUiThread block, so it runs even when the new version
                // is null or empty. lifecycleScope cancels it if the fragment is destroyed during
                // the wait.
                lifecycleScope.launch {
                    showLoaderDialog(false)

                    // Fixed wait of 15000 ms, that is 15 seconds, with the loader showing before
                    // the confirmation dialog appears. Tapping OK there closes the screen through
                    // justExit.
                    delay(15000)

                    hideDialog()

                    TitleDialogFragment.newInstance(null, act.getString(R.string.update_firmware), act.getString(R.string.update_firmware_ok))
                        .setPositiveButton(act.getString(R.string.global_ok)) { dialog ->
                            // close deviceInfo if user click to ok
                            justExit()

                            dialog.dismiss()
                        }
                        .showDialogOnUi(act, childFragmentManager)
                }
            }
        }, {
            // hide old dialog
            hideDialog()

            //- alert area
            activity?.let {
                TitleDialogFragment.newInstance(null, it.getString(R.string.error), it.getString(R.string.update_firmware_error))
                    .setPositiveButton(it.getString(R.string.global_ok)) { dialog ->
                        dialog.dismiss()
                    }
                    .showDialogOnUi(it, childFragmentManager)
            }
        })
    }

    companion object {
        @JvmField var DEVICE_TO_DEL: String = "deviceToDelete"

        /**
         * dorvonixDevice must not be null. onCreateView casts the stored value to the non-null
         * DorvonixDevice type, and a null cast throws there.
         */
        fun newInstance(dorvonixDevice: DorvonixDevice?): DeviceInfoFragment {
            val fragment = DeviceInfoFragment()
            val args = Bundle()
            args.putSerializable("device", dorvonixDevice)
            fragment.arguments = args
            return fragment
        }
    }
}
