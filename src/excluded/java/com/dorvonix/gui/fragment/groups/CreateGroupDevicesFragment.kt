/*
 * Lets the user pick two or more single devices from the stored device list, combine them into a
 * group of type "join", "sync" or scene, and save it. onCreateView loads, sorts and filters the
 * devices into deviceList, which the adapter shares; each selection change runs
 * updateSelectedList, which rebuilds deviceGroup. The Next button copies that group in
 * openDialogName, then either sends a scene built from the members' layouts to the scene editor
 * (request code 210, finished in onActivityResult) or asks for a name. Both paths end in
 * saveGroupDevice, which stores the group, its LED layout and its meta, then finishes the activity
 * with RESULT_OK. Between onStart and onStop, an echo listener deselects members that lose their
 * connection.
 */
package com.dorvonix.gui.fragment.groups

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.bean.twobject.getDefaultLayoutCoords
import com.dorvonix.core.Session
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.fxwizard.model.buffer.FxLayout
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.gui.adapter.CreateGroupDevicesAdapter
import com.dorvonix.gui.fragment.BaseFragment
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.sceneeditor.SceneNavigator
import com.dorvonix.sceneeditor.model.scene.Scene
import com.dorvonix.sceneeditor.model.scene.SceneLayout
import com.dorvonix.sceneeditor.model.scene.SceneVector
import com.dorvonix.sceneeditor.utils.SceneManager
import com.dorvonix.sceneeditor.utils.toLayout
import com.dorvonix.scripting.XLedStripHelper
import com.dorvonix.util.DevicesUtils
import com.brilalia.com.presentation.ui.view.dialog.InputDialogFragment
import kotlinx.android.synthetic.main.fragment_create_group_devices.view.*
import org.json.JSONArray
import java.util.UUID
import kotlin.comparisons.compareValues

class CreateGroupDevicesFragment : BaseFragment() {

    companion object {
        /**
         * Values for the "mappingType" argument. They only matter when groupType is "scene", and
         * GROUP_SCENE_EDITOR is the default when the argument is absent.
         */
        const val GROUP_SCENE_EDITOR = "scene_editor"
        const val GROUP_CAMERA_MAPPING = "camera_mapping"
    }

    /**
     * "join" and "sync" have their own branches; any other value takes the scene branches. Set
     * from arguments in onCreateView, defaulting to "join".
     */
    private lateinit var groupType: String
    private lateinit var mappingType: String

    /**
     * Working selection: its groupDevices list is replaced on every call to updateSelectedList.
     */
    private var deviceGroup = DorvonixDevice()
    /**
     * Copy of deviceGroup taken when Next is pressed, so later selection changes do not reach the
     * group being saved; saveGroupDevice fills in its group fields.
     */
    private var deviceGroupToSave = DorvonixDevice()
    /**
     * Passed to the adapter by reference, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private val deviceList: MutableList<DorvonixDevice> = mutableListOf()

    private lateinit var createGroupDevicesAdapter: CreateGroupDevicesAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        groupType = arguments?.getString("groupType", "join") ?: "join"
        mappingType = arguments?.getString("mappingType", GROUP_SCENE_EDITOR) ?: GROUP_SCENE_EDITOR
        val viewRoot: View = inflater.inflate(R.layout.fragment_create_group_devices, container, false)
        viewRoot.toolbar.setNavigationIcon(R.drawable.ic_back_material)
        viewRoot.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        viewRoot.recyclerDevices.layoutManager = LinearLayoutManager(context)
        createGroupDevicesAdapter = CreateGroupDevicesAdapter(context, groupType, deviceList) {
            updateSelectedList()
        }
        viewRoot.recyclerDevices.adapter = createGroupDevicesAdapter
        // Dimmed until more than one device is selected. The button still takes clicks, so the
        // click handler checks the count itself.
        viewRoot.buttonNext.alpha = 0.5f
        viewRoot.buttonNext.setOnClickListener {
            // Refreshes deviceGroup from the adapter before openDialogName copies it.
            updateSelectedList()
            if ((createGroupDevicesAdapter.selectedDevices.size) > 1) {
                openDialogName()
            }
        }

        // Reloads the stored devices so deviceList below reflects what is persisted.
        DevicesManager.getInstance().restoreDeviceList(context)

        deviceList.clear()
        val deviceRawList = DevicesManager.getInstance().deviceList

        // sortedWith returns a new sorted list, leaving the manager's list untouched. Groups and
        // music devices are filtered out afterwards, so the shown order is by lowercase
        // deviceName.
        deviceRawList.sortedWith(kotlin.Comparator { t1, t2 ->
            compareValues(when {
                t1.isGroup -> t1.groupName.lowercase()
                t1.isDorvonixMusic -> "||${t1.deviceName.lowercase()}"
                else -> t1.deviceName.lowercase()
            },
                when {
                    t2.isGroup -> t2.groupName.lowercase()
                    t2.isDorvonixMusic -> "||${t2.deviceName.lowercase()}"
                    else -> t2.deviceName.lowercase()
                }
            )
        })
            .filter { !it.isGroup && !it.isDorvonixMusic }
            .forEach {deviceList.add(it)}

        // Each device starts unselected. It is enabled only if DorvonixDeviceUtils allows it in a
        // group, and takes the family that matches the group type, e.g. syncFamily when groupType
        // is "sync".
        for (device in deviceList) {
            device.isSelected = false
            device.isEnabled = DorvonixDeviceUtils.isAvailableForGroup(device, context)
            device.groupTypeFml = when (groupType) {
                "join" -> device.joinFamily
                "sync" -> device.syncFamily
                else -> device.sceneFamily
            }
            device.setFirmwareVersion(device.getFirmwareVersion(context))
        }

        (viewRoot.recyclerDevices.adapter as CreateGroupDevicesAdapter).notifyDataSetChanged()

        return viewRoot
    }

    private fun openDialogName() {
        deviceGroupToSave = MappingUtils.copyObj(deviceGroup)
        if (groupType == "scene" && mappingType == GROUP_SCENE_EDITOR) {
            // Builds one SceneLayout per member. The member's position picks its colour from
            // SceneManager.colors, e.g. the second device gets colors[1].
            val scene: Scene? = deviceGroupToSave.groupDevices?.mapIndexed { index, device ->
                val fxLayout: FxLayout
                // A saved layout gives its stored coordinates and aspect ratio, with the ratio
                // falling back to 1 when no layout object is returned. Otherwise the default
                // coordinates for the product are used with ratio 1.
                if (LayoutManager.isLayoutSaved(context, device.getUuid())) {
                    val layoutGson = LayoutManager.getLayout(context, device)
                    val aspectRatio = layoutGson?.aspectRatioXY ?: 1f
                    val jsonString = LayoutManager.getLayoutCoords(context, device)
                    val coordinates: List<FxLayoutCoord> = MappingUtils.getGson()
                        .fromJson(jsonString, object : TypeToken<ArrayList<FxLayoutCoord?>?>() {}.type)

                    fxLayout = FxLayout(
                        aspectRatio,
                        coordinates,
                        false, false, null
                    )
                } else {
                    val layoutPair = getDefaultLayoutCoords(
                        device, context
                    )
                    val coordinates: List<FxLayoutCoord> = MappingUtils.getGson()
                        .fromJson(layoutPair.first, object : TypeToken<ArrayList<FxLayoutCoord?>?>() {}.type)

                    fxLayout = FxLayout(
                        1f,
                        coordinates,
                        false, false, null
                    )
                }

                // Each layout starts at the origin with zero size and zero rotation, under a fresh
                // random id and the device's name.
                val sceneLayout = SceneLayout(
                    layoutId = UUID.randomUUID().toString(),
                    layout = fxLayout,
                    center = SceneVector(0.0, 0.0, 0.0),
                    size = SceneVector(0.0, 0.0, 0.0),
                    rotation = 0.0,
                    name = device.deviceName,
                    color = SceneManager.colors[index],
                    image = "ic_try"
                )
                return@mapIndexed sceneLayout
            }?.let { layouts -> Scene(layouts.toMutableList()) }
            // scene is null only when the copied group has no groupDevices list; nothing is opened
            // in that case.
            if (scene == null) {
                return
            }
            val context = activity ?: return
            // Request code 210 is the one onActivityResult checks before saving the edited scene.
            SceneNavigator.startSceneEditor(this, context, scene, sceneListener, 210)
        } else {
            showGroupSaveDialog()
        }

    }

    /**
     * A blank or null name shows a field error toast and saves nothing. The dialog is dismissed in
     * both cases, so the user must press Next again to retry.
     */
    private fun showGroupSaveDialog() {
        activity?.let {
            InputDialogFragment
                .newInstance(
                    getString(R.string.groupCreate_name_title),
                    getString(R.string.groupCreate_name_text),
                    getString(R.string.groupCreate_name_placeholder)
                )
                .setPositiveButton(getString(R.string.global_ok)) { dialog, value ->
                    if (!value.isNullOrBlank()) {
                        saveGroupDevice(value)
                    } else {
                        GeneralUtils.showToUI(Toast.makeText(
                                context,
                                String.format(
                                    "%s [%s]",
                                    getString(R.string.field_error),
                                    getString(R.string.name)
                                ),
                                Toast.LENGTH_LONG
                        ))
                    }
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.global_cancel)) {
                    it.dismiss()
                }
                .showDialogOnUi(it, childFragmentManager)
        }
    }

    val sceneListener = DorvonixSceneListener()

    /**
     * Shows a loader, turns deviceGroupToSave into a group device and builds its LED layout. It
     * then persists the device, the layout and the meta, in that order, and finishes the activity
     * once the meta save calls back.
     */
    private fun saveGroupDevice(name: String) {
        showLoaderDialog(false)
        // Total LEDs of all members, e.g. members with 100 and 250 LEDs give 350; the generated 2D
        // layouts are sized from it.
        var newLeds = 0
        val layoutJsonArrayToSave = JSONArray()
        // Each save gets a new uppercase random group id, and the group carries no MAC address or
        // device name of its own.
        deviceGroupToSave.groupId = UUID.randomUUID().toString().uppercase()
        deviceGroupToSave.macAddress = ""
        deviceGroupToSave.groupName = name
        deviceGroupToSave.deviceName = ""
        deviceGroupToSave.groupType = groupType
        deviceGroupToSave.isGroup = true
        deviceGroupToSave.groupDevices?.forEach {
            newLeds += it.numberOfLeds
            // For "sync", the members' coordinate arrays are joined in member order into one
            // array. A saved layout is used when present, otherwise the product default.
            if (groupType == "sync") {
                val layoutJson =
                    if (LayoutManager.isLayoutSaved(context, it.getUuid())) {
                        LayoutManager.getLayoutCoords(context, it)
                    } else {
                        XLedStripHelper.getInstance().getLayoutForProduct(context, it, true, false).first
                    }
                val jsonArray = JSONArray(layoutJson)
                for (i in 0 until jsonArray.length()) {
                    layoutJsonArrayToSave.put(jsonArray.getJSONObject(i))
                }
            }
        }
        deviceGroupToSave.groupNumberOfLed = newLeds
        DevicesManager.getInstance().addGroup(context, deviceGroupToSave)
        // For "join", a single 2D layout is generated for the total LED count.
        if (groupType == "join") {
            val layoutJson = XLedStripHelper.getInstance().build2DLayout(newLeds)
            for (i in 0 until layoutJson.length()) {
                layoutJsonArrayToSave.put(layoutJson.getJSONObject(i))
            }
        }
        var fxLayoutToSave: FxLayout? = null
        if (groupType == "scene" && mappingType == GROUP_SCENE_EDITOR) {
            val scene = Session.currentScene?.first
            if (scene != null) {
                // The session scene is cleared once taken, so a later save cannot pick up the same
                // scene.
                Session.currentScene = null

                val meta = DorvonixDeviceUtils.getMeta(deviceGroupToSave)
                if (meta != null) {
                    // Preview images are not stored with the scene
                    scene.layouts.forEach { layout ->
                        layout.image = null
                    }
                    meta.scene = scene
                    DorvonixDeviceUtils.setMeta(deviceGroupToSave, meta)
                }
                fxLayoutToSave = scene.toLayout()
            }
            // With no edited scene, the scene group falls back to a generated 2D layout, as "join"
            // does.
            if (scene == null) {
                val layoutJson = XLedStripHelper.getInstance().build2DLayout(newLeds)
                for (i in 0 until layoutJson.length()) {
                    layoutJsonArrayToSave.put(layoutJson.getJSONObject(i))
                }
            }
        } else if (groupType != "join" && groupType != "sync") {
            val layoutJson = XLedStripHelper.getInstance().build2DLayout(newLeds)
            for (i in 0 until layoutJson.length()) {
                layoutJsonArrayToSave.put(layoutJson.getJSONObject(i))
            }
        }

        // The group inherits the first member's LED profile, if it has one; otherwise the field
        // keeps its copied value.
        val firstDevice = deviceGroupToSave.groupDevices?.firstOrNull()
        firstDevice?.ledProfile?.let {
            deviceGroupToSave.ledProfile = it
        }

        DeviceManager.getInstance().setDorvonixDevice(DorvonixApplication.getInstance().applicationContext, deviceGroupToSave)

        val finalDeviceGroup = deviceGroupToSave
        val finalFxLayout = fxLayoutToSave
        // A scene-derived layout is saved with its own coordinates and aspect ratio; every other
        // case saves the accumulated JSON array.
        if (finalFxLayout != null) {
            LayoutManager.saveLayout(DorvonixApplication.getInstance().applicationContext, finalDeviceGroup.getUuid(), MappingUtils.toJson(finalFxLayout.coordinates), true, true, null, null, finalDeviceGroup, finalFxLayout.aspectRatio)
        } else {
            LayoutManager.saveLayout(DorvonixApplication.getInstance().applicationContext, finalDeviceGroup.getUuid(), layoutJsonArrayToSave.toString(), true, true, null, null, finalDeviceGroup)
        }

        finalDeviceGroup._remoteObjectId = null
        finalDeviceGroup._remoteId = null
        // Once the meta is saved, a found stored group is made group master and the activity
        // finishes on the UI thread. When the group is missing, the first device from
        // getAllDevices is selected and the activity finishes after that completes; when there is
        // no such device, nothing more happens. Camera-mapping scene groups add the "go_to_layout"
        // extra to the result.
        DevicesSyncManager.saveDorvonixDeviceMeta(context, finalDeviceGroup) {
            val deviceTarget = DevicesManager.getInstance().getStoredDevice(context, finalDeviceGroup)
            if (deviceTarget != null) {
                XLedStripHelper.getInstance().clearCache()
                NetworkClient.setGroupMaster(deviceTarget, context)
                activity?.runOnUiThread {
                    hideDialog()

                    val intent = Intent()
                    if (groupType == "scene" && mappingType == GROUP_CAMERA_MAPPING) {
                        intent.putExtra("go_to_layout", true)
                    }
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            } else {
                val authDevice = DevicesManager.getInstance().getAllDevices(context, true).firstOrNull()
                if (authDevice != null) {
                    DevicesUtils.doSelectDevice(context, this@CreateGroupDevicesFragment, authDevice, object: CompilerHelper.OnCompleteListener {
                        override fun onComplete() {
                            val intent = Intent()
                            if (groupType == "scene" && mappingType == GROUP_CAMERA_MAPPING) {
                                intent.putExtra("go_to_layout", true)
                            }
                            activity?.setResult(Activity.RESULT_OK, intent)
                            activity?.finish()
                        }
                    })
                }
            }
        }
    }

    /**
     * Registered in onStart and removed in onStop, so presence updates reach the list only while
     * the fragment is started.
     */
    private val deviceEchoListener = object: DorvonixApplication.DeviceEchoListener {
        override fun onEchoUpdated() {
            updateDevicesListPresence()
        }
    }

    /**
     * Runs on the UI thread and drops selected devices that are no longer connected. They are
     * collected first and removed after the loop, because removing from the list while iterating
     * over it would throw ConcurrentModificationException.
     */
    private fun updateDevicesListPresence() {
        activity?.runOnUiThread {
            if (activity == null) return@runOnUiThread

            synchronized(createGroupDevicesAdapter.selectedDevices) {
                val devicesToDeselect = mutableListOf<DorvonixDevice>()
                for (device in createGroupDevicesAdapter.selectedDevices) {
                    if (!device.checkIsConnected()) {
                        device.isSelected = false
                        if (createGroupDevicesAdapter.selectedDevices.contains(device)) {
                            devicesToDeselect.add(device)
                        }
                    }
                }
                devicesToDeselect.forEach { createGroupDevicesAdapter.selectedDevices.remove(it) }
            }

            // Redraws the list and recomputes deviceGroup and the button alpha after any
            // deselection.
            view?.recyclerDevices?.adapter?.notifyDataSetChanged()
            updateSelectedList()
        }
    }

    /**
     * Members are clones with an empty groupDevices list, so no group nests other devices inside
     * its members. The list is rebuilt from scratch on every call, which keeps it in step with the
     * adapter's selection.
     */
    private fun updateSelectedList() {
        view?.buttonNext?.alpha = if ((createGroupDevicesAdapter.selectedDevices.size) > 1) 1f else 0.5f

        val deviceGroupList: MutableList<DorvonixDevice> = mutableListOf()

        for (selectedDevice in createGroupDevicesAdapter.selectedDevices) {
            val nDevice = selectedDevice.clone()
            nDevice.groupDevices = mutableListOf()
            deviceGroupList.add(nDevice)
        }
        deviceGroup.groupDevices = deviceGroupList.toMutableList()
    }

    override fun onStart() {
        super.onStart()
        DorvonixApplication.getInstance().addEchoListener(deviceEchoListener)
    }

    override fun onStop() {
        super.onStop()
        DorvonixApplication.getInstance().removeEchoListener(deviceEchoListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the scene editor saves. The group name is the second value
        // of the Session scene pair, and saveGroupDevice reads the scene itself from the first
        // value.
        if (requestCode == 210 && resultCode == Activity.RESULT_OK) {
            val sessionScene = Session.currentScene
            if (sessionScene != null) {
                saveGroupDevice(sessionScene.second)
            }
        }
    }

}
