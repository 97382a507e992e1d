/*
 * Shows the saved devices and device groups in a swipe-to-refresh list, and turns list actions
 * into selection, on/off mode changes, info screens, group creation and deletion. The working list
 * `devices` is rebuilt from DevicesManager in restoreDeviceList, and each change ends in
 * refreshList, which sends a sorted, non-null snapshot to the adapter. Persistence goes through
 * saveDeviceList, which stores the manager's list rather than this fragment's copy. The echo
 * listener is registered from onStart to onStop, and every device selection removes it and adds it
 * back in its completion callback, so echo refreshes are paused while a selection runs. Other
 * screens ask for deletes and renames through keys on this fragment's back stack entry, and
 * onViewCreated reads those keys.
 */
package com.dorvonix.gui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.play.core.review.ReviewManagerFactory
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.Session
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.core.manager.LicenseManager
import com.dorvonix.core.manager.RegistryManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.core.manager.network.WifiNetworkManager
import com.dorvonix.core.navigation.BottomNavigationManager
import com.dorvonix.core.navigation.FragmentList
import com.dorvonix.gui.activity.GroupsActivity
import com.dorvonix.gui.activity.MainMenuActivity
import com.dorvonix.gui.activity.NavigationActivity
import com.dorvonix.gui.activity.OnBoardingActivity
import com.dorvonix.gui.adapter.DevicesAdapter
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.DevicesUtils
import com.dorvonix.util.FileUtils
import com.dorvonix.util.TLog
import com.brilalia.com.presentation.ui.view.dialog.ProgressDialogFragment
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The adapter and the working list are instance fields, so they outlive a destroyed view, while
 * the view lookups and back-stack observers are set up again in each onViewCreated.
 */
class DevicesFragment : BaseFragment() {

    /**
     * The same adapter instance is attached to each new RecyclerView. Its listener is set in
     * onResume and cleared in onPause and onStop.
     */
    private val devicesAdapter: DevicesAdapter = DevicesAdapter()

    /**
     * Entries may be null, so every reader filters or checks them. orderWithMusic removes the
     * nulls, but the order on screen is computed again in refreshList. The size also decides
     * whether the group menu item is shown.
     */
    internal val devices = mutableListOf<DorvonixDevice?>()

    /**************************************************************************************
     * Listeners
     **************************************************************************************/

    private val deviceEchoListener: DorvonixApplication.DeviceEchoListener =
            object : DorvonixApplication.DeviceEchoListener {
                // Runs only while this listener is registered, which is from
                // startDevicesPresenceChecker until stopDevicesPresenceChecker. It refreshes
                // silently (no progress dialog) and hides any dialog that is showing.
                override fun onEchoUpdated() {
                    refreshList(true, true)
                }
            }

    /**
     * Created on first use and then reused, so refreshList and its error path show and hide the
     * same dialog instance.
     */
    private val mProgressDialog: ProgressDialogFragment by lazy { ProgressDialogFragment.newInstance() }


    /**
     * Attached to the adapter only in onResume, so row callbacks reach the fragment only while it
     * is resumed.
     */
    private val deviceListener = object : DevicesAdapter.Listener {
        override fun onDeviceSelected(device: DorvonixDevice) {
            selectDevice(device)
        }

        override fun onSettingsPressed(device: DorvonixDevice) {
            openInfo(device)
        }

        // `on` is the requested state. It goes unchanged to setModeFromDevice in
        // changeDeviceStatus.
        override fun onSwitchLedMode(device: DorvonixDevice, on: Boolean) {
            changeDeviceStatus(device, on)
        }
    }

    /**************************************************************************************
     * Private
     **************************************************************************************/

    private fun addDevicesGroup() {
        // Appends stored groups that `devices` does not already hold. If the manager returns null,
        // nothing is added.
        val groupsList = DevicesManager.getInstance().getGroupDevices(context)
        if (groupsList != null) {
            loop@ for (d in groupsList) {

                if (d == null) continue@loop
                // Entries with no groupId are skipped. Duplicates are found by groupId, ignoring
                // case, so a stored group "abc" is not added when an entry with groupId "ABC" is
                // already present.
                val groupId = d.groupId ?: continue@loop

                if (!containsGroupId(groupId)) {
                    devices.add(d)
                }
            }
        }
    }

    private fun changeDeviceStatus(deviceClicked: DorvonixDevice, value: Boolean) {
        // The coroutine belongs to the view lifecycle, so it is cancelled when the view is
        // destroyed. viewLifecycleOwner throws if no view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            setModeFromDevice(deviceClicked, value)
        }
    }

    private fun containsGroupId(groupId: String): Boolean {
        // Locks the list object itself and returns on the first entry whose non-empty groupId
        // matches.
        synchronized(devices) {
            for (td in devices) {
                if (td != null) {
                    if (!TextUtils.isEmpty(td.groupId) && groupId.equals(td.groupId, ignoreCase = true)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Remove device from view
     *
     * @param tdClicked
     */
    @SuppressLint("StaticFieldLeak")
    private fun deleteDevice(tdClicked: DorvonixDevice?) {
        // A null device returns before any dialog is shown or any state changes.
        if (tdClicked == null) return
        showLoaderDialog(false)
        val activity = activity
        if (activity is NavigationActivity) {
            BottomNavigationManager.reset(activity)
        }
        // Groups go to deleteGroup, which does its own network, file and sync cleanup. A single
        // device is removed from the sync store, its directory is deleted, and its session entries
        // keyed by unicMacAddress are cleared.
        if (tdClicked.isGroup) {
            deleteGroup(tdClicked)
        } else {
            DevicesSyncManager.deleteDorvonixDevice(context, tdClicked)
            FileUtils.deleteDeviceDirectory(context, tdClicked.deviceBssid, tdClicked)
            Session.removeClientFromMap(tdClicked.unicMacAddress)
            Session.resetPasswordChanged(tdClicked.unicMacAddress)
        }
        // Delete device data set
        DeviceManager.getInstance().deleteDeviceData(context, tdClicked)
        // Delete related Layout
        LayoutManager.deleteLayout(context, tdClicked.uuid)

        // Removal uses DorvonixDevice equality. The persisted list comes from DevicesManager, not
        // from this removal.
        devices.remove(tdClicked)
        saveDeviceList()
        refreshList(false, true)

        if (!tdClicked.isGroup) {
            // Needs a placeholder when nothing is left or only the music device is left. Example:
            // after deleting "lamp" from [music, lamp], the size is 1 and the first entry is
            // music, so the fake device is added, the list is reordered and the fake device is
            // selected.
            if (devices.size == 0 || (devices.size == 1 && devices.get(0)?.isDorvonixMusic == true)) {
                val fakeDevice = DorvonixDevice.getFakeDevice()
                devices.add(fakeDevice)
                orderList()
                // The echo listener is removed so echo refreshes cannot run during selection.
                // onComplete resets navigation and registers the listener again.
                stopDevicesPresenceChecker()
                DevicesUtils.doSelectDevice(activity, this, fakeDevice, object : CompilerHelper.OnCompleteListener {
                    override fun onComplete() {
                        if (activity is NavigationActivity) {
                            BottomNavigationManager.reset(activity)
                        }
                        startDevicesPresenceChecker()
                    }
                })
            } else {
                // Another device is selected only when the deleted device was the saved selection,
                // matched by the saved macAddress against the deleted deviceBssid. The first
                // remaining entry becomes the new selection.
                val savedDevice = DeviceManager.getInstance().getDorvonixDevice(context)
                if (savedDevice.macAddress == tdClicked.deviceBssid) {
                    val newD = devices.get(0)
                    if (newD != null) {
                        stopDevicesPresenceChecker()
                        DevicesUtils.doSelectDevice(activity, this, newD, object : CompilerHelper.OnCompleteListener {
                            override fun onComplete() {
                                if (activity is NavigationActivity) {
                                    BottomNavigationManager.reset(activity)
                                }
                                startDevicesPresenceChecker()
                            }
                        })
                    }
                }
            }
        }
        // For real devices, the compiled-effects folder is deleted asynchronously, and the second
        // save and refresh wait for onPostExecute. If the folder is missing or is not a directory,
        // no second save happens. Other devices save and refresh right away. hideDialog below runs
        // without waiting for the task.
        if (tdClicked.isReal) {
            val fileCompiledUri = FileUtils.getFolderCompiledEffects(context, tdClicked.deviceBssid)
            if (fileCompiledUri != null) {
                val fileCompiled = File(fileCompiledUri)
                if (fileCompiled.exists()) {
                    if (fileCompiled.isDirectory()) {
                        object : FileUtils.DeleteDirectoryTask() {
                            override fun onPostExecute(aBoolean: Boolean) {
                                super.onPostExecute(aBoolean)
                                saveDeviceList()
                                refreshList(false, true)
                            }
                        }.execute(fileCompiled.getAbsolutePath())
                    }
                }
            }
        } else {
            saveDeviceList()
            refreshList(false, true)
        }
        hideDialog()
    }

    /**
     * The steps are chained: after the sync-store delete, the group's member devices are
     * invalidated; after the updated list is sent, the first entry of `devices` is selected. The
     * loader is hidden only inside that last callback.
     */
    private fun deleteGroup(td: DorvonixDevice) {
        showLoaderDialog(false)

        NetworkClient.resetGroupMaster(td, context)
        FileUtils.deleteDeviceDirectory(context, td.deviceBssid, true, td.groupId, td)

        DevicesSyncManager.deleteDorvonixDevice(context, td) {
            DevicesManager.getInstance().invalidateDevices(context, td.groupDevices)
            // Send Updated Devices List
            DevicesSyncManager.sendDevices(context) {
                // Uses whatever is first in `devices` when the callback fires. If the list is
                // empty, nothing in this block runs.
                val localDevice = devices.firstOrNull()

                if (localDevice != null) {
                    hideDialog()
                    stopDevicesPresenceChecker()
                    DevicesUtils.doSelectDevice(activity, this, localDevice, object : CompilerHelper.OnCompleteListener {
                        override fun onComplete() {
                            refreshList(false, true)
                            if (activity is NavigationActivity) {
                                BottomNavigationManager.reset(activity as NavigationActivity)
                            }
                            startDevicesPresenceChecker()
                        }
                    })
                }
            }
        }
        // A Handler made with no arguments posts to the current thread's looper. The restore
        // therefore runs after deleteGroup returns, without waiting for the deleteDorvonixDevice or
        // sendDevices callbacks.
        Handler().post { restoreDeviceList() }
    }


    /**
     * Music devices and devices already selected are ignored. Otherwise the echo listener is
     * paused, the selection flags and DeviceManager are updated for the UI, the selection itself
     * runs, and the listener is registered again when it completes.
     */
    private fun doSelectDevice(deviceToSelect: DorvonixDevice) {
        if (deviceToSelect.isDorvonixMusic || deviceToSelect.isSelected()) return
        stopDevicesPresenceChecker()
        // Change Remote Devices lis Selected Device
        selectDeviceForUI(deviceToSelect)
        // Do select device
        com.dorvonix.util.DevicesUtils.doSelectDevice(activity, this, deviceToSelect, object : CompilerHelper.OnCompleteListener {
            override fun onComplete() {
                startDevicesPresenceChecker()
            }
        })
    }

    /**
     * The result comes back through onActivityResult under RC_CREATE_GROUP.
     */
    private fun goToNewGroup() {
        val intent = Intent(context, GroupsActivity::class.java)
        startActivityForResult(intent, RC_CREATE_GROUP)
    }

    private fun goToOnboarding() {
        val intent = Intent(activity, OnBoardingActivity::class.java)
        startActivity(intent)
    }

    /**
     * Writes one debug line per non-null entry, marking groups. The index parameter is ignored.
     */
    private fun logDevicesList() {
        Logger.getInstance().log("Devices", "Devices status", LogLevel.DEBUG)
        if (!devices.isNullOrEmpty()) {
            devices.forEachIndexed { _, dorvonixDevice ->
                if (dorvonixDevice != null) {
                    val message = "Device : ${if (dorvonixDevice.isGroup) "Group" else ""}$dorvonixDevice _remoteId : ${dorvonixDevice._remoteId} _remoteObjectId : ${dorvonixDevice._remoteObjectId}"
                    Logger.getInstance().log("Devices", message, LogLevel.DEBUG)
                }
            }
        } else {
            Logger.getInstance().log("Devices", "Device list empty", LogLevel.DEBUG)
        }
    }

    /**
     * Returns when no activity is attached. saveState runs first so the devices screen state is
     * stored before BottomNavigationManager opens the group or device info screen.
     */
    private fun openInfo(tdOpened: DorvonixDevice) {
        val activity = activity as NavigationActivity? ?: return
        saveState()
        if (tdOpened.isGroup) {
            BottomNavigationManager.openGroupInfo(activity, tdOpened)
        } else {
            BottomNavigationManager.openDeviceInfo(activity, tdOpened)
        }
    }

    /**
     * Order device list by name
     */
    private fun orderList() {
        // The sorted copy is built before `devices` is cleared, so an exception from
        // sortListWithMusic is swallowed and leaves the list as it was.
        try {
            orderWithMusic()
        } catch (_: Exception) { }
    }


    /**
     * Put the Dorvonix MUSIC device on top of the list (first)
     */
    private fun orderWithMusic() {
        // Null entries are dropped here, so after a successful order the list holds no nulls. The
        // order itself comes from DevicesManager.sortListWithMusic.
        val nonNullDevices = devices.filterNotNull()
        val sortedList = DevicesManager.getInstance().sortListWithMusic(nonNullDevices)
        devices.clear()
        devices.addAll(sortedList)
    }

    /**
     * handleSync takes the restore as a callback, so the list is rebuilt after the sync step calls
     * it back.
     */
    private fun performSync() {
        handleSync {
            restoreDeviceList()
        }
    }


    /**
     * `silent` false shows the progress dialog first. `stopProgressDialog` hides it once the new
     * list is ready. The try only covers starting the coroutine, for example when
     * viewLifecycleOwner throws without a view. An exception inside the coroutine body does not
     * reach this catch.
     */
    internal fun refreshList(silent: Boolean, stopProgressDialog: Boolean) {
        if (!silent) mProgressDialog.showDialog(childFragmentManager)
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                val newList = devices.filterNotNull().devicesToDevicesWithStatus()
                activity?.runOnUiThread {
                    if (stopProgressDialog) {
                        mProgressDialog.hideDialog()
                    }
                    // The sort keys are the lowercase group name for groups, the lowercase device
                    // name for devices, and "||" plus the name for music devices. '|' comes after
                    // the ASCII letters and digits, so "||lamp" sorts after "tree". This order on
                    // screen is separate from the order of `devices`.
                    devicesAdapter.submitList(newList.sortedWith(compareBy {
                        if (it.device.isGroup) {
                            it.device.groupName.lowercase()
                        } else if (it.device.isDorvonixMusic) {
                            "||" + it.device.deviceName.lowercase()
                        } else {
                            it.device.deviceName.lowercase()
                        }
                    }))
                }
            }


        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
            hideDialog()
        }
        // Runs right after the coroutine starts, not after the adapter update. It ends the swipe
        // spinner that startScan began, and invalidating the menu re-runs onCreateOptionsMenu,
        // which recomputes whether the group item is visible.
        view?.findViewById<SwipeRefreshLayout>(R.id.devices_swipe_lyt)?.isRefreshing = false
        activity?.invalidateOptionsMenu()
    }

    /**
     * The review request is asynchronous. The flow is launched only if the request succeeds and an
     * activity is still attached; a failure is logged.
     */
    private fun requestReview() {
        val manager = ReviewManagerFactory.create(requireContext())
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                activity?.let { manager.launchReviewFlow(it, reviewInfo) }
            } else {
                // There was some problem, log or handle the error code.
                Timber.e(task.exception, "Error receiving review object")
            }
        }
    }


    /**
     * Locks the fragment instance, as saveDeviceList does, so a restore and a save do not
     * interleave. containsGroupId locks the list object instead.
     */
    @Synchronized
    private fun restoreDeviceList() {
        val activity = activity
        // The steps are: reload the manager from storage, read the groups, build the filtered list
        // from them, then clear `devices` and refill it with the filtered list, then the groups,
        // then any stored group whose groupId is still missing. Ordering and the empty fallback
        // follow.
        DevicesManager.getInstance().restoreDeviceList(context)
        val groupDevices = DevicesManager.getInstance().getGroupDevices(context)
        try {
            val deviceList =
                    DevicesManager.getInstance().getGroupFilteredDevicesList(context, groupDevices?.toMutableList())
            try {
                // This log records the contents before the clear below, for comparison with the
                // later logs.
                Logger.getInstance().log("RestoreList", "Start restore device list ${devices.toTypedArray().contentToString()}", LogLevel.DEBUG)
                Logger.getInstance().log("RestoreList", "stored device list ${DevicesManager.getInstance().deviceList.toTypedArray().contentToString()}", LogLevel.DEBUG)
                devices.clear()
                if (deviceList != null) {
                    Logger.getInstance().log("RestoreList", "Filtered device list ${deviceList.toTypedArray().contentToString()}", LogLevel.DEBUG)
                    devices.addAll(deviceList)
                }
                if (groupDevices != null) {
                    Logger.getInstance().log("RestoreList", "Groups device list ${groupDevices.toTypedArray().contentToString()}", LogLevel.DEBUG)
                    devices.addAll(groupDevices)
                }
                addDevicesGroup()
                orderList()
                Logger.getInstance().log("RestoreList", "Ordered device list ${devices.toTypedArray().contentToString()}", LogLevel.DEBUG)
                // The list is never null here, so this checks for an empty list. An empty list
                // gets the fake device, which is saved as the DeviceManager device and selected,
                // with the echo listener paused while that runs.
                if (devices.isNullOrEmpty()) {
                    val fakeDevice = DorvonixDevice.getFakeDevice()
                    devices.add(fakeDevice)
                    DeviceManager.getInstance().setDorvonixDevice(activity, devices[0])
                    stopDevicesPresenceChecker()
                    DevicesUtils.doSelectDevice(activity, this, fakeDevice, object : CompilerHelper.OnCompleteListener {
                        override fun onComplete() {
                            if (activity is NavigationActivity) {
                                BottomNavigationManager.reset(activity as NavigationActivity?)
                            }
                            startDevicesPresenceChecker()
                        }
                    })
                }
                Logger.getInstance().log("RestoreList", "Finish restore device list ${devices.toTypedArray().contentToString()}", LogLevel.DEBUG)
                // Sends the first flagged entry to DeviceManager before the non-silent refresh.
                // refreshList(false, true) shows the progress dialog and then hides it.
                updateSelectedDevice()
                logDevicesList()
                // Refresh UI
                refreshList(false, true)
            } catch (ex: Exception) {
                // The inner catch logs failures while rebuilding under a tag. The outer catch also
                // takes Throwables from the manager calls that come before it.
                TLog.log("RestoreList", "Error restoring ", Exception(ex.message , ex))
            }
        } catch (e: Throwable) {
            TLog.log(this, "Error restoring ", Exception(e.message, e))
        }
    }

    @Synchronized
    private fun saveDeviceList() {
        // Persists the manager's list, not `devices`, and then records the current SSID. The
        // string concatenation stores a null SSID as the text "null".
        DevicesManager.getInstance().saveDeviceList(context)
        // store last wifi network
        val networkSSID = WifiNetworkManager.getInstance().getCurrentSSID(context)
        RegistryManager.getInstance().setRegistryValue(context, "K_LAST_WIFI_NETWORK_V2", "" + networkSSID,
                                                       RegistryManager.SharedPrefsType.Wifi)
    }

    /**
     * When the product code matches the fixed code (ignoring case), a warning dialog is shown
     * first, and selection happens only after the positive button is tapped. Any exception is
     * logged and the selection is dropped.
     */
    private fun selectDevice(deviceToSelect: DorvonixDevice) {
        try {


            // Check for dorvonix original
            if (deviceToSelect.productCode.equals("GV100C01P", true)) {
                activity?.let {
                    TitleDialogFragment.newInstance(title = it.getString(R.string.warning), message = it.getString(R.string.not_original))
                        .setPositiveButton(it.getString(R.string.global_ok)) { dialog ->
                            doSelectDevice(deviceToSelect)
                            dialog.dismiss()
                        }.showDialogOnUi(it, childFragmentManager)
                }
            } else {
                doSelectDevice(deviceToSelect)
            }
        } catch (e: Exception) {
            Timber.e(e.localizedMessage.toString())
        }
    }
    /**
     * Select the device
     *
     * @param deviceSelectedNew
     */
    private fun selectDeviceForUI(deviceSelectedNew: DorvonixDevice) {
        // Each non-null entry is flagged true or false by equality with the new device, then
        // DeviceManager gets the device and the list refreshes silently.
        for (d in devices) {
            if (d != null) {
                d.setSelected(d == deviceSelectedNew)
            }
        }
        DeviceManager.getInstance().setDorvonixDevice(activity, deviceSelectedNew)
        refreshList(true, true)
    }

    /**
     * Registers only the echo listener with the application. Scanning itself is started by
     * startScan from the swipe gesture.
     */
    internal fun startDevicesPresenceChecker() {
        DorvonixApplication.getInstance().addEchoListener(deviceEchoListener)
    }


    /**
     * Starts the application's presence check. The spinner stops the next time refreshList runs.
     */
    private fun startScan() {
        DorvonixApplication.getInstance().startDevicesPresenceChecker()
    }

    internal fun stopDevicesPresenceChecker() {
        DorvonixApplication.getInstance().removeEchoListener(deviceEchoListener)
    }

    /**
     * An empty name or an unchanged name does nothing. Otherwise the manager entry is updated, the
     * session device is replaced if its macAddress matches, and the group is saved through the
     * sync manager.
     */
    private fun updateDeviceGroupName(foundDevice: DorvonixDevice, newName: String) {
        if (newName.length == 0 || foundDevice.groupName == newName) return
        foundDevice.groupName = newName
        // Save device data set
        DevicesManager.getInstance().updateGroupDevice(context, foundDevice)
        val sessionSelectedDevice = DeviceManager.getInstance().getDorvonixDevice(context)
        if (sessionSelectedDevice.macAddress == foundDevice.macAddress) {
            DeviceManager.getInstance().setDorvonixDevice(context, foundDevice)
        }
        DevicesSyncManager.saveDorvonixDevice(context, foundDevice, false)
    }

    /**
     * The first selected entry wins. Nothing happens when no activity is attached or no entry is
     * selected.
     */
    private fun updateSelectedDevice() {
        val activity = activity
        if (activity != null) {
            for (d in devices) {
                if (d != null && d.isSelected()) {
                    DeviceManager.getInstance().setDorvonixDevice(activity, d)
                    return
                }
            }
        }
    }

    override fun getFragmentId(): FragmentList = FragmentList.DEVICES

    /**
     * Runs the base handling first, then a sync that ends in a list restore.
     */
    override fun handleSyncEvent() {
        super.handleSyncEvent()
        performSync()
    }

    /**
     * Applies only when hosted by MainMenuActivity. The toolbar navigation button is reused to
     * open onboarding, with the add-device icon as its indicator.
     */
    override fun showClassicToolbar2() {
        super.showClassicToolbar2()
        val mainMenuActivity = activity as? MainMenuActivity
        mainMenuActivity?.let {
            it.showTitleToolbar(getString(R.string.tab_devices))
            it.showBackButton()

            it.mToggle?.setToolbarNavigationClickListener {
                goToOnboarding()
            }
            it.supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeAsUpIndicator(R.drawable.ic_add_new_device)
            }
        }
    }

    /**
     * Reacts only to a successful group creation. Navigation is reset, a review is requested after
     * 2000 ms, and the layout screen opens when the result carries GO_TO_LAYOUT set to true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Create group activity
        val isCreated: Boolean = (requestCode == RC_CREATE_GROUP) && (resultCode == Activity.RESULT_OK)
        if (isCreated) {
            val activity = activity
            if (activity is NavigationActivity) {
                BottomNavigationManager.reset(activity)
            }
            // Uses the fragment's lifecycleScope, not the view's, so the delayed review survives
            // view destruction and is cancelled only when the fragment is destroyed.
            lifecycleScope.launch {
                delay(2000L)
                requestReview()
            }
            if (data != null) {
                val groupCreated = data.getBooleanExtra(GO_TO_LAYOUT, false)
                if (groupCreated) {
                    if (activity is NavigationActivity) {
                        BottomNavigationManager.openLayout(activity)
                    }
                }
            }
        }
    }

    /**
     * Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_devices, menu)
        // Counts every entry, including nulls, the music device and the fake device. With [music,
        // lamp], the size is 2, so the item shows if the licence check passes.
        menu.findItem(R.id.menuGroup).isVisible = devices.size > 1 && LicenseManager.isFunctionEnabled(context)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_devices, container, false)
        return rootView
    }

    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuGroup -> {
                goToNewGroup()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Stops the network client and clears the adapter listener, so row callbacks stop reaching the
     * fragment while paused.
     */
    override fun onPause() {
        super.onPause()
        NetworkClient.stop()
        devicesAdapter.listener = null
    }

    /**
     * Navigation is reset when the selected entry and the stored DeviceManager device have
     * different deviceBssid values (ignoring case). Then the list is restored, a sync is started
     * that restores it again, and finally the row listener is attached.
     */
    override fun onResume() {
        super.onResume()
        val activeDevice = devices.firstOrNull { device -> device?.isSelected == true }
        if (activeDevice != null) {
            val selectedDevice = DeviceManager.getInstance().getDorvonixDevice(context)
            if (selectedDevice != null && selectedDevice.deviceBssid != null && !selectedDevice.deviceBssid.equals(activeDevice.deviceBssid, ignoreCase = true)) {
                val activity = activity
                if (activity is NavigationActivity) {
                    BottomNavigationManager.reset(activity)
                }
            }
        }
        restoreDeviceList()
        performSync()
        devicesAdapter.listener = deviceListener
    }

    /**
     * Pairs with onStop: the echo listener is registered for the whole started period, apart from
     * the pauses during selection.
     */
    override fun onStart() {
        super.onStart()
        startDevicesPresenceChecker()
    }

    /**
     * Undoes onStart and onResume: the row listener is cleared, the network client is stopped and
     * the echo listener is removed.
     */
    override fun onStop() {
        super.onStop()
        devicesAdapter.listener = null
        NetworkClient.stop()
        stopDevicesPresenceChecker()
    }

    /**
     * Attaches the shared adapter and turns off change animations, so rows updated by submitList
     * are rebound in place instead of cross-faded.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.devices_recycler).adapter = devicesAdapter
        (requireView().findViewById<RecyclerView>(R.id.devices_recycler).itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.devices_swipe_lyt)?.setOnRefreshListener { startScan() }
        val navController = (activity as NavigationActivity?)?.navigationViewModel?.currentNavController?.value
        if (navController != null) {
            // getBackStackEntry throws when the destination is not on the back stack. The entry
            // then becomes null and the observer returns at once.
            val backStack = try {
                navController.getBackStackEntry(R.id.devicesFragment)
            } catch (e: Throwable) {
                Timber.e(e.localizedMessage)
                null
            }
            // On each create or resume of the back stack entry, at most one request is handled, in
            // this order: delete group, rename group, delete device. Keys are removed before
            // acting, so a later resume does not replay the same request.
            val backStackObserver = LifecycleEventObserver { _, event ->
                val savedStateHandle = backStack?.savedStateHandle ?: return@LifecycleEventObserver
                if (event == Lifecycle.Event.ON_RESUME || event == Lifecycle.Event.ON_CREATE) {
                    if (savedStateHandle.contains("groupToDelete")) {
                        val device = savedStateHandle.get<DorvonixDevice>("groupToDelete")
                        savedStateHandle.remove<Any>("groupToDelete")
                        if (device != null) {
                            deleteGroup(device)
                        }
                        savedStateHandle.remove<Any>("groupToDelete")
                    } else if (savedStateHandle.contains("groupToRename") && savedStateHandle.contains("groupName")) {
                        val device = savedStateHandle.get<DorvonixDevice>("groupToRename")
                        // A missing name becomes empty, and updateDeviceGroupName ignores an empty
                        // name.
                        val groupName = savedStateHandle.get<String>("groupName") ?: ""
                        savedStateHandle.remove<Any>("groupName")
                        savedStateHandle.remove<Any>("groupToRename")
                        if (device != null) {
                            updateDeviceGroupName(device, groupName)
                        }
                    } else if (savedStateHandle.contains(DeviceInfoFragment.DEVICE_TO_DEL)) {
                        val device = savedStateHandle.get<DorvonixDevice>(DeviceInfoFragment.DEVICE_TO_DEL)
                        savedStateHandle.remove<Any>(DeviceInfoFragment.DEVICE_TO_DEL)
                        if (device != null) {
                            deleteDevice(device)
                        }
                        savedStateHandle.remove<Any>(DeviceInfoFragment.DEVICE_TO_DEL)
                    }
                }
            }
            // The observer is removed when this view is destroyed, so a recreated view adds its
            // own observer and does not leave the old one on the entry.
            backStack?.lifecycle?.addObserver(backStackObserver)
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    backStack?.lifecycle?.removeObserver(backStackObserver)
                }
            })
        }
    }

    /**
     * Clears the stored devices screen state only when hosted by a NavigationActivity.
     */
    override fun resetState() {
        super.resetState()
        val activity = activity
        if (activity is NavigationActivity) {
            BottomNavigationManager.resetDevicesFragment(activity)
        }
    }

    /**
     * Stores the devices screen state only when hosted by a NavigationActivity. openInfo calls it
     * before navigating.
     */
    override fun saveState() {
        super.saveState()
        val activity = activity
        if (activity is NavigationActivity) {
            BottomNavigationManager.saveDevicesFragment(activity)
        }
    }

    /**
     * GO_TO_LAYOUT is the result extra checked in onActivityResult. RC_CREATE_GROUP ties the group
     * screen's result back to this fragment.
     */
    companion object {
        const val GO_TO_LAYOUT = "go_to_layout"
        private const val RC_CREATE_GROUP = 107

        @JvmStatic
        fun newInstance() = DevicesFragment()
    }
}
