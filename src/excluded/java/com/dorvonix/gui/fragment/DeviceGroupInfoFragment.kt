/*
 * Shows one device group taken from the fragment arguments: its name in an editable field, a mode
 * title and description picked from its group type, and a sorted list of its member devices.
 * Renames and confirmed deletions are not applied here; they are written into the previous
 * back-stack entry's saved state handle under the companion keys, and a deletion also pops back to
 * that entry. The member list is built on a background coroutine and submitted on the main thread,
 * once when the view is created and again on each application echo update. Echo updates are
 * received only between onStart and onStop, and deviceGroup must be set in onCreate before any of
 * this runs.
 */
package com.dorvonix.gui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.navigation.BottomNavigationManager
import com.dorvonix.core.navigation.FragmentList
import com.dorvonix.databinding.FragmentDeviceGroupInfoBinding
import com.dorvonix.gui.activity.NavigationActivity
import com.dorvonix.gui.adapter.DevicesAdapter
import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceGroupInfoFragment : BaseFragment() {
    companion object {
        /**
         * Keys for results stored in the previous back-stack entry's saved state handle; a rename
         * writes both GROUP_TO_RENAME and GROUP_NAME, a delete writes only GROUP_TO_DEL.
         */
        const val GROUP_TO_DEL = "groupToDelete"
        const val GROUP_TO_RENAME = "groupToRename"
        const val GROUP_NAME = "groupName"
    }

    private lateinit var deviceGroup: DorvonixDevice
    lateinit var binding: FragmentDeviceGroupInfoBinding
    /**
     * Created with the fragment rather than the view, so onViewCreated attaches this same adapter
     * to each new recycler.
     */
    val adapter = DevicesAdapter(true)

    private fun deleteGroup() {
        // If the host is not a NavigationActivity or no nav controller is available, nothing is
        // stored and the screen stays open.
        val navActivity = activity as? NavigationActivity ?: return
        val navigationController =
            navActivity.navigationViewModel?.currentNavController?.value ?: return
        navigationController.previousBackStackEntry?.savedStateHandle?.set(
            GROUP_TO_DEL,
            deviceGroup
        )
        // The group is stored before popping, so it is already in the handle of the entry that
        // becomes current.
        navigationController.popBackStack()
    }

    private fun fillGroup() {
        binding.deviceGroupInfoNameEditTxt.setText(deviceGroup.toString())
        // The first matching branch wins, in the order join, scene, sync; any other type sets both
        // texts to null, leaving them blank.
        val (title, desc) = when {
            deviceGroup.groupType == "join" ->
                Pair(
                    getString(R.string.group_mode_text) + " join",
                    getString(R.string.groupCreate_join_description)
                )

            deviceGroup.isGroupTypeScene() ->
                Pair(
                    getString(R.string.group_mode_text) + " area",
                    getString(R.string.groupCreate_scene_description)
                )

            deviceGroup.groupType == "sync" ->
                Pair(
                    getString(R.string.group_mode_text) + " sync",
                    getString(R.string.groupCreate_sync_description)
                )

            else -> Pair(null, null)
        }
        binding.deviceGroupInfoTypeTitleTxt.text = title
        binding.deviceGroupInfoTypeDescTxt.text = desc
        refreshList()
    }

    private fun refreshList() {
        // Building the status list runs off the main thread; the nested launch moves the adapter
        // update back to the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            val listAdapter =
                devicesToDevicesWithStatus(deviceGroup.devicesList.toList())
            launch(Dispatchers.Main) {
                // Sort keys are lowercased: groups use groupName, music devices use deviceName
                // prefixed with "||", all others use deviceName. Because '|' (124) is above 'z'
                // (122), "||alpha" sorts after "zeta", so music devices come after every name that
                // starts with a letter.
                adapter.submitList(listAdapter.sortedBy {
                    when {
                        it.device.isGroup() -> it.device.groupName.lowercase()
                        it.device.isDorvonixMusic() -> "||${it.device.deviceName.lowercase()}"
                        else -> it.device.deviceName.lowercase()
                    }
                })
            }
        }
    }

    private fun renameGroup(newName: String) {
        val navActivity = activity as? NavigationActivity ?: return
        // The toolbar shows the new name even when the nav controller lookup below fails and
        // nothing is stored.
        navActivity.showTitleToolbar(newName)
        val navigationController =
            navActivity.navigationViewModel?.currentNavController?.value ?: return
        // This runs on every text change, so the handle always holds the latest text, including an
        // empty one.
        navigationController.previousBackStackEntry?.savedStateHandle?.run {
            set(
                GROUP_TO_RENAME,
                deviceGroup
            )
            set(
                GROUP_NAME,
                newName
            )
        }
    }

    private fun showDeleteConfirmDialog() {
        // A disconnected group gets the generic group-delete texts; a connected one gets the
        // device-delete texts, with the group name in the title.
        val deviceDisconnected = !deviceGroup.checkIsConnected()
        val activityContext = activity ?: return
        val title =
            if (deviceDisconnected) getString(R.string.groupDelete_title) else getString(
                R.string.android_delete_device_alert_title,
                deviceGroup.toString()
            )
        val msg =
            getString(
                if (deviceDisconnected) R.string.groupDelete_confirm else R.string.delete_device_alert_description
            )
        TitleDialogFragment.newInstance(null, title, msg)
            .setPositiveButton(getString(R.string.global_ok)) {
                // Deleting pops this fragment off the back stack, and the dialog is dismissed
                // afterwards.
                deleteGroup()
                it.dismiss()
            }
            .setNegativeButton(getString(R.string.global_cancel)) {
                it.dismiss()
            }
            .showDialogOnUi(activityContext, childFragmentManager)
    }

    override fun getFragmentId(): FragmentList {
        return FragmentList.DEVICE_INFO
    }

    private val devicesListener: DevicesAdapter.Listener = object : DevicesAdapter.Listener {
        override fun onDeviceSelected(device: DorvonixDevice) {
        }

        override fun onSwitchLedMode(device: DorvonixDevice, checked: Boolean) {
        }

        override fun onSettingsPressed(device: DorvonixDevice) {
            (activity as? NavigationActivity)?.let {
                BottomNavigationManager.openDeviceInfoFromGroup(it, device)
            }
        }
    }

    private val deviceEchoListener: DorvonixApplication.DeviceEchoListener =
        object : DorvonixApplication.DeviceEchoListener {
            override fun onEchoUpdated() {
                // Called only while registered, which is between onStart and onStop.
                refreshList()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must carry a DorvonixDevice under "device", or this cast throws.
        deviceGroup = arguments?.getSerializable("device") as DorvonixDevice
        adapter.setListener(devicesListener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_device_group, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPause() {
        super.onPause()
        // Clearing focus stops the name field from keeping focus while the fragment is paused.
        binding.deviceGroupInfoNameEditTxt.clearFocus()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so the same listener is added only once per start.
        DorvonixApplication.instance.addEchoListener(deviceEchoListener)
    }

    override fun onStop() {
        super.onStop()
        DorvonixApplication.instance.removeEchoListener(deviceEchoListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDeviceGroupInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menuDelete) {
            showDeleteConfirmDialog()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val list: RecyclerView = view.findViewById(R.id.device_group_info_recycler)
        list.adapter = adapter
        // Enables onCreateOptionsMenu, which inflates the menu holding menuDelete that
        // onOptionsItemSelected handles.
        setHasOptionsMenu(true)
        (requireActivity() as? NavigationActivity)?.run {
            showTitleToolbar(deviceGroup.toString())
            showBackButton()
            if (BottomNavigationManager.hasToCloseDeviceInfo(this)) {
                BottomNavigationManager.closeDeviceInfo(this)
            }
        }
        (list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.deviceGroupInfoNameEditTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                this@DeviceGroupInfoFragment.renameGroup(editable.toString())
            }
        })
        // Runs after the watcher is attached, so the setText in fillGroup fires afterTextChanged
        // and stores a rename entry holding the group's current name.
        fillGroup()
    }
}
