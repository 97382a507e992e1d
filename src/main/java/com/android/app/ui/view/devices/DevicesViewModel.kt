/*
 * Drives the devices screen for the selected installation: it merges that installation's objects
 * with per-device connection summaries into the list state, adding on/off flags, effect previews
 * and display colors keyed by MAC address. It also turns two permission flows plus the object
 * count into the screen's create/update permissions. A refresh forces a summary update per device
 * while, at the same time, a local discovery runs; each host found goes through gestalt and
 * firmware lookup, and installation syncs start from the discovery callbacks and again after a
 * fixed 15 s wait. onOffMap is shared state: it is rewritten on every connection update and
 * patched by togglePower before the power call. Navigation and installation-picker events are sent
 * as one-shot flow values.
 */
package com.android.app.ui.view.devices

import android.app.Activity
import android.graphics.Color
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.android.app.datasource.color.LedProfileColors
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.InstallationRepository
import com.android.app.repository.SyncInstallationsRepository
import com.android.app.repository.UserRepository
import com.android.app.ui.BaseNavigationViewModel
import com.android.app.ui.ext.applyInverseGammaCorrection
import com.android.app.ui.ext.getModeOnOFFAndBrightnessBySummary
import com.android.app.ui.ext.hsvToRgb
import com.android.app.usecase.GestaltWithNetworkModeAndRefreshDevicesUseCase
import com.android.app.usecase.SetPowerWithPreviousUseCase
import com.android.app.usecase.compileeffects.GetEffectsPreviewUseCase
import com.android.app.usecase.installations.GetInstallationPermissionsUseCase
import com.android.app.usecase.installations.GetObjectsByInstallationUseCase
import com.android.app.usecase.installations.GetSelectedInstallationMinimalUseCase
import com.android.app.usecase.installations.objects.GetObjectUseCase
import com.dorvonix.mappers.SelectInstallationUiMapper
import com.dorvonix.models.ActionForPermissions
import com.dorvonix.models.installations.InstallationListItemModel
import com.dorvonix.models.installations.PermissionsObjectsScreenModel
import com.dorvonix.models.navigation.NavigationRoute
import com.dorvonix.utility.manager.ReviewManager
import com.dorvonix.utils.TUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.lang.ref.WeakReference
import java.net.InetAddress
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Built by Hilt. The last three use cases are only used to build flows while the object is
 * constructed, so they are not kept as fields.
 */
@HiltViewModel
class DevicesViewModel @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val userRepository: UserRepository,

    private val networkClient: NetworkClient,
    private val gestaltWithNetworkModeAndRefreshDevicesUseCase: GestaltWithNetworkModeAndRefreshDevicesUseCase,
    private val setPowerWithPreviousUseCase: SetPowerWithPreviousUseCase,
    private val syncInstallationsRepository: SyncInstallationsRepository,
    private val selectInstallationUIMapper: SelectInstallationUiMapper,
    private val installationRepository: InstallationRepository,
    private val reviewManager: ReviewManager,
    private val getObjectUseCase: GetObjectUseCase,
    private val getEffectsPreviewUseCase: GetEffectsPreviewUseCase,
    getSelectedInstallationUseCase: GetSelectedInstallationMinimalUseCase,
    getObjectsUseCase: GetObjectsByInstallationUseCase,
    getInstallationPermissionsUseCase: GetInstallationPermissionsUseCase

) : BaseNavigationViewModel() {

    /**
     * Null installations are dropped, so firstOrNull on this flow in the action methods suspends
     * until a real installation arrives; it returns null only if the flow completes without one.
     */
    val selectedInstallation = getSelectedInstallationUseCase
        .execute()
        .filterNotNull()

    private val _objectsForSelectedInstallation = getObjectsUseCase.execute()

    private val permissionAddDeviceFlow =
        getInstallationPermissionsUseCase.executeForAction(ActionForPermissions.ADD_DEVICE)

    private val permissionCreateGroupFlow =
        getInstallationPermissionsUseCase.executeForAction(ActionForPermissions.CREATE_GROUP)

    /**
     * Emits a new model whenever either permission or the object list emits. canCreateDevice is
     * taken straight from the ADD_DEVICE permission.
     */
    val permissionsForScreen = combine(
        permissionAddDeviceFlow,
        permissionCreateGroupFlow
    ) { addDevice, createGroup ->
        addDevice to createGroup
    }.combine(
        _objectsForSelectedInstallation
    ) { permissions, objects ->
        val canCreateDevice = permissions.first
        val canCreateGroup = permissions.second
        // Updating a group needs the CREATE_GROUP permission and at least two non-group objects.
        // For example, one device and one group give a count of 1, so the result is false.
        val canUpdateGroup =
            if (canCreateGroup) {
                objects.filter { !it.isGroup }.size > 1
            } else {
                false
            }

        // The second argument is canUpdateGroup; canCreateGroup itself is not passed on.
        PermissionsObjectsScreenModel(
            canCreateDevice,
            canUpdateGroup
        )
    }

    /**
     * Keyed by device MAC address. The connection flow replaces it with a new map on every update,
     * and togglePower writes single entries into the current map; listObjectState reads it
     * whenever it builds a list.
     */
    private var onOffMap :MutableMap<String,Boolean>  = mutableMapOf()

    private val devicesConnectionsFlow = selectedInstallation
        // Recalculate connection/gestalt status whenever a different installation is selected.
        .flatMapLatest { installation ->
            deviceRepository.getDevicesConnectionForInstallation(installation.uuid)
        }
        // Only pass updates on when the device summaries, compared as a list of values, change.
        .distinctUntilChangedBy { it.values.toList() }
        .map { devicesstaus ->

             onOffMap = devicesstaus.mapValues {  device ->
                 device.value?.let {
                     // A null summary counts as off; otherwise the first value of the
                     // mode/brightness pair is taken as the on flag.
                     it.getModeOnOFFAndBrightnessBySummary().first
                 } ?: false

            }.toMutableMap()
            // The summaries pass through unchanged; this map step exists only to refresh onOffMap
            // as a side effect.
            devicesstaus
        }

    /**
     * Rebuilds the whole list each time the connection summaries or the objects emit. The selected
     * object uuid is read at that moment, so changing the selection alone does not produce a new
     * list.
     */
    val listObjectState =
        devicesConnectionsFlow.combineTransform(
            _objectsForSelectedInstallation
        ) { devices, objects ->
            val selectedObject = userRepository.getSelectedObjectUuidForSelectedInstallation()
            val previewMap = getEffectsPreviewUseCase.execute(objects, devices)
            // Keyed by MAC address, with null where a device has no summary or no color config.
            val colorsMap = getAllColorsForObjects(objects, devices)
            val list = selectInstallationUIMapper.getObjectList(
                objects,
                devices,
                onOffMap,
                previewMap,
                colorsMap,
                selectedObject
            )
            emit(list)
        }

    /**
     * With no replay or extra buffer, emit waits until current collectors take the value, and a
     * value emitted while nothing collects is lost.
     */
    private val _openInstallationSelection =
        MutableSharedFlow<List<InstallationListItemModel>>()
    val openInstallationSelection = _openInstallationSelection.asSharedFlow()

    /**
     * Forces a summary refresh for each device, one after another.
     */
    internal suspend fun refreshDevicesStatus(
        mDeviceList: List<DorvonixDeviceEntity>,
    ) {

        // Sequential: each forced update finishes before the next device starts.
        mDeviceList.forEach { device ->
            deviceRepository.forceUpdateSummaryByDevice(device)
        }
    }


    private fun refreshDevicesLocalUDP(discoverLoginResponseListener: NetworkClient.DiscoverLoginResponseListener) {
        networkClient.stop()
        networkClient.discoverLogin(false, discoverLoginResponseListener)
    }


    /**
     * Discovery starts only when there are devices, the internet check passed and a broadcast
     * address is known. Otherwise only the wait and the final sync happen, and in both cases the
     * caller stays suspended for at least 15 s.
     */
    internal suspend fun startDiscovery(
        mDeviceList: List<DorvonixDeviceEntity>,
        isInternetAvailable: Boolean,
        broadcastAddress: InetAddress?
    ) {

        if (mDeviceList.isNotEmpty() && isInternetAvailable && broadcastAddress != null) {

            refreshDevicesLocalUDP(
                object : NetworkClient.DiscoverLoginResponseListener {
                    // Each call launches its own coroutine, so every host found is handled
                    // independently and each successful one starts its own sync.
                    override fun onSuccess(
                        host: String,
                        networkName: String?
                    ) {
                        Timber.tag(TAG).d("DiscoverLogin found: $host")

                        // runCatching runs inside the launched coroutine, so exceptions from the
                        // gestalt and firmware calls are routed to this onFailure.
                        viewModelScope.launch {
                            runCatching {
                                val device =
                                    gestaltWithNetworkModeAndRefreshDevicesUseCase.execute(
                                        DeviceFamilyEntity.DORVONIX,
                                        host,
                                        networkName
                                    )

                                // When gestalt returns null, nothing is fetched or synced for that
                                // host. Otherwise the firmware version is set on the returned
                                // entity before the sync starts.
                                device?.apply {
                                    val softVersion =
                                        deviceRepository.getFirmwareVersion(device)
                                    firmwareVersion = softVersion
                                    syncObjects()
                                }

                            }.onFailure { it ->
                                Timber.tag(TAG).e(it, "DiscoverLogin failed")
                            }

                        }

                    }

                    // On a discovery error a sync starts at once, and the wait below starts
                    // another one afterwards.
                    override fun onError(exception: Exception?) {
                        Timber.tag(TAG).e(exception, "DiscoverLogin failed")
                        syncObjects()
                    }

                }
            )
        }

        // maximum 15s to complete discovery
        delay(15000L)
        // Runs whether or not the callbacks have already started syncs, so one refresh can request
        // several syncs.
        syncObjects()

    }

    /**
     * Manually update a device's power state in the local [onOffMap].
     * Used for optimistic updates during toggle operations.
     *
     * @param objIdentifier Device MAC address.
     * @param power New power state. True = on.
     */
    private fun updateAndEmitOnOffManual(objIdentifier: String, power: Boolean) {
        // Only changes the map and emits nothing itself; the value shows up the next time
        // listObjectState builds a list. It lasts until the next connection update replaces the
        // whole map.
        onOffMap[objIdentifier] = power
    }

    /**
     * Toggle power of a device and optimistically update the UI.
     *
     * The optimistic update is applied before the power change completes.
     *
     * @param uuid UUID of the device to toggle.
     * @param power Desired power state. True = on.
     */

    fun togglePower(uuid: String, power: Boolean) {
        // Runs on IO; a failed lookup or power call is logged as a warning, and the map entry
        // written before the call keeps its value.
        viewModelScope.launch(Dispatchers.IO) {

            runCatching {
                // An unknown uuid gives a null object, which leaves both the map and the device
                // untouched.
                getObjectUseCase.execute(uuid)?.let { dorvonixObject ->
                        updateAndEmitOnOffManual(dorvonixObject.macAddress, power)
                        setPowerWithPreviousUseCase.execute(dorvonixObject, power)
                    }
            }.onFailure {
                Timber.tag(TAG).w(it)
            }
        }
    }


    @Suppress("KotlinConstantConditions")
    fun refreshDevices(broadcastAddress: InetAddress?) {
        // The connectivity result arrives in a callback, and the rest of the refresh runs in a
        // coroutine launched from it.
        TUtils.isInternetAvailableAsync(
            { isInternetAvailable ->
                viewModelScope.launch(Dispatchers.IO) {
                    if (isInternetAvailable) {
                        // The pending-sync flag is set only when the check reports internet
                        // access.
                        userRepository.setPendingSync(true)
                    }
                    val mDeviceList = deviceRepository.getRealDevices()

                    // Status refresh and discovery run at the same time, and this coroutine ends
                    // only when both have finished, which takes at least the 15 s wait in
                    // startDiscovery.
                    awaitAll(
                        async { refreshDevicesStatus(mDeviceList) },
                        async { startDiscovery(mDeviceList, isInternetAvailable, broadcastAddress) }
                    )
                }

            }

        )

    }

    /**
     * Persists the user's currently selected device / object uuid
     * for the selected installation.
     *
     * @param objectUuid the object UUID.
     */
    fun setSelectedDevice(objectUuid: String) {

       viewModelScope.launch(Dispatchers.IO) {
           // The empty-string fallback is used only if the installation flow completes without
           // emitting.
           val installationUUID= selectedInstallation.firstOrNull()?.uuid?:""
           userRepository.setSelectedObjectUuidBySelectedInstallationUuid(
               installationUUID,
               objectUuid
           )
       }
    }

    @Suppress("unused")
    fun setSelectedInstallation(installationUuid: String){
        // Runs on the caller's thread, with no coroutine.
        userRepository.setSelectedInstallationUuid(installationUuid)
    }


    /**
     * Starts a sync of the installations.
     */
    fun syncObjects() {
        viewModelScope.launch(Dispatchers.IO) {
            // Every caller passes the same source label, including the discovery paths.
            syncInstallationsRepository.startSync(
                "Pull to refresh",
            )
        }
    }

    /**
     * Returns null only when there is no color config. Missing RGB channels default to 0; for
     * example, a non-HSV config with red 255, green null and blue 10 gives [255, 0, 10] before
     * gamma correction. Each channel and the white value are then inverse-gamma corrected with 2.5
     * and mapped by the LED profile.
     */
    private fun loadColor(
        color: DeviceColorConfigEntity?,
        ledProfile: Led.Profile
    ): Int? {
        if (color == null) return null
        val rgb=if (color.isHsvCompliant) {
            hsvToRgb(
                color.hue!!,
                color.saturation!!,
                color.value!!
            )
        } else {
            intArrayOf(
                color.red ?: 0,
                color.green ?: 0,
                color.blue ?: 0
            )
        }

        val gamma = 2.5
        val r = rgb[0].applyInverseGammaCorrection(gamma)
        val g = rgb[1].applyInverseGammaCorrection(gamma)
        val b = rgb[2].applyInverseGammaCorrection(gamma)
        // White is only passed to the RGBW branch; the other profiles ignore it.
        val w = (color.white ?: 0).applyInverseGammaCorrection(gamma)

        // Any profile other than AWW, RBW or RGBW falls back to a plain Color.rgb of the corrected
        // channels.
        val colorInt = when (ledProfile) {
            Led.Profile.AWW -> LedProfileColors.getUIColorAWW(r, g, b)
            Led.Profile.RBW -> LedProfileColors.getUIColorRBW(r, g, b)
            Led.Profile.RGBW -> LedProfileColors.getUIColorRGBW(w, r, g, b)
            else -> Color.rgb(r, g, b)
        }
        return colorInt
    }

    /**
     * There is one entry per MAC address, so objects sharing a MAC overwrite each other and the
     * last one wins. An object whose MAC has no summary gets null.
     */
    private fun getAllColorsForObjects(
        objs: List<DorvonixDeviceEntity>,
        devicesStatus: Map<String, DeviceSummaryEntity?>
    ): Map<String, Int?> {
        val colorsByMac = mutableMapOf<String, Int?>()

        objs.forEach { dorvonixObject ->
            val color = loadColor(
                devicesStatus[dorvonixObject.macAddress]?.ledMode?.colorConfig,
                dorvonixObject.ledProfile
            )

            colorsByMac[dorvonixObject.macAddress] = color


        }
        return colorsByMac
    }

    fun openInstallationSelection() {

        viewModelScope.launch(Dispatchers.IO) {
            // Any failure while fetching or mapping is logged, and nothing is emitted, so no
            // picker opens.
            runCatching {
                val installationsMinimal=installationRepository.getInstallationsMinimal()
                val selected=selectedInstallation.firstOrNull()
              val installations=  selectInstallationUIMapper.getAllInstallationUiModel(installationsMinimal,selected)
                _openInstallationSelection.emit(installations)
            }.onFailure {
                Timber.tag(TAG).e(it, "openInstallationSelection failed fetching data")
            }
        }

    }

    fun onSelectCreateInstallation() {
        viewModelScope.launch(Dispatchers.IO) {
            // The installation value is only used as a gate; navigation waits until an
            // installation is available.
            selectedInstallation.firstOrNull()?.let {
            mutableNavigationState.emit(NavigationRoute.GotoCreateInstallation)}
        }
    }

    fun onSelectSettingDetailInstallation() {
        viewModelScope.launch(Dispatchers.IO) {
        selectedInstallation.firstOrNull()?.let {
            // The bundle carries the installation uuid and name under fixed string keys.
            mutableNavigationState.emit(
                NavigationRoute.GotoInstallationDetail(
                    bundleOf(
                        "INSTALLATION_UUID" to it.uuid,
                        "INSTALLATION_NAME" to it.name
                    )
                )
            ) }
        }
    }


    fun onSelectObjectDetail(objectUuid: String) {
        viewModelScope.launch(Dispatchers.IO) {

        // The installation uuid is taken from the current selection, and the object uuid comes
        // from the argument.
        selectedInstallation.firstOrNull()?.let {

                    mutableNavigationState.emit(
                        NavigationRoute.GotoObjectDetail(
                            bundleOf(
                                "INSTALLATION_UUID" to it.uuid,
                                "OBJECT_UUID" to objectUuid
                            )
                        ))
            }
        }
    }

    fun requestReview(activity: Activity) {
        val activityRef = WeakReference(activity)
        viewModelScope.launch {
            // The review request waits 2s and is cancelled with the view model. The activity
            // is held only weakly and skipped if it is gone by then.
            delay(2000L)
            activityRef.get()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                reviewManager.requestReview(it)
            }
        }
    }

    companion object {
        /**
         * The tag used on every Timber log line in this class.
         */
        private const val TAG = "DevicesVM"
    }
}
