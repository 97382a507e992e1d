/*
 * Lets the user pick devices from the selected installation and turns them into one new group
 * device. At startup the candidate devices load into installationDevices, and selectObject toggles
 * entries in checkedObjectsState; installationObjects combines both through the grouping rules.
 * The UI needs to call checkHybridConfiguration to copy the ordered selection into the template
 * deviceGroup, then goNext to snapshot it into deviceGroupToSave. goNext either builds a scene for
 * the editor or asks for a name, and saveGroupDevice then writes, uploads, configures and syncs
 * the group. groupType and sceneType live in the SavedStateHandle, so they outlive process
 * recreation.
 */
package com.android.app.ui.view.group.create

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.api.mapper.MetaInfoMapper
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.DorvonixDeviceEntity.SupportedColorHybridGroup.RgbRgbw
import com.android.app.entity.scene.SceneEntity
import com.android.app.entity.scene.SceneLayoutEntity
import com.android.app.entity.scene.SceneVectorEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.android.app.ext.ObjectNameComparator
import com.android.app.repository.DeviceRepository
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.SyncInstallationsRepository
import com.android.app.repository.UserRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.usecase.DeleteDeviceUseCase
import com.android.app.usecase.DeleteMoviesUseCase
import com.android.app.usecase.SetGroupMasterUseCase
import com.android.app.usecase.SetLedModeUseCase
import com.android.app.usecase.UploadLayoutUseCase
import com.android.app.usecase.group.SortDevicesForGroupUseCase
import com.android.app.usecase.sync.HandleRecordPendingTriggerUseCase
import com.dorvonix.manager.scene.SceneManager
import com.dorvonix.models.SceneType
import com.dorvonix.models.groups.DeviceWithLayoutProps
import com.dorvonix.models.groups.GroupableDeviceModel
import com.dorvonix.usecase.groups.GroupingRulesUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

@HiltViewModel
class CreateGroupDevicesViewModel @Inject constructor(
    private val layoutRepository: LayoutRepository,
    private val userRepository: UserRepository,
    private val uploadLayoutUseCase: UploadLayoutUseCase,
    private val setGroupMasterUseCase: SetGroupMasterUseCase,
    private val deleteMoviesUseCase: DeleteMoviesUseCase,
    internal val setLedModeUseCase: SetLedModeUseCase,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val metaInfoMapper: MetaInfoMapper,
    private val state: SavedStateHandle,
    internal val deviceRepository: DeviceRepository,
    private val deleteDeviceUseCase: DeleteDeviceUseCase,
    private val syncInstallationsRepository: SyncInstallationsRepository,
    private val sceneManager: SceneManager,
    private val sortDevicesForGroupUseCase: SortDevicesForGroupUseCase,
    private val handleRecordPendingTriggerUseCase: HandleRecordPendingTriggerUseCase,
    private val groupingRulesUseCase: GroupingRulesUseCase,
    private val installationRepository: InstallationRepository,
    private val productDataSource: ProductDataSource
) : ViewModel() {

    /**
     * Assigned only in goNext. If saveGroupDevice runs first, the access throws inside its
     * runCatching, and the UI just receives a false groupSaved.
     */
    private lateinit var deviceGroupToSave: DorvonixDeviceEntity

    /**
     * loadScene posts a built scene here on the editor path, and groupSaved carries the final
     * outcome of saveGroupDevice: true only after the group master step succeeds.
     */
    val sceneLoadedLiveData = MutableLiveData<SceneEntity>()
    val groupSaved = MutableLiveData<Boolean>()
    val showNameDialogLiveData = SingleLiveData<Boolean>()
    val showHybridWarningDialogLiveData = SingleLiveData<Boolean>()
    val loaderActionLiveData = SingleLiveData<LoaderAction>()

    /**
     * ownerId is read once, when the view model is built. groupDevices is filled later by
     * updateSelectedList, and nowhere else.
     */
    private var deviceGroup = DorvonixDeviceEntity().apply { // create a "template" device that will be used to create the physical group
        ownerId = userRepository.getUser()?.id
    }

    /**
     * The checked entries, kept in the order they were toggled. selectObject assigns a new list so
     * that the StateFlow emits and installationObjects recomputes.
     */
    private val checkedObjectsState: MutableStateFlow<List<DeviceWithLayoutProps>> =
        MutableStateFlow(listOf())

    /**
     * Filled once by loadDevices and left empty when no installation is selected.
     */
    private val installationDevices: MutableStateFlow<List<DeviceWithLayoutProps>> =
        MutableStateFlow(listOf())

    /**
     * Recomputes on every change of either flow. groupType is read at each emission, so changing
     * it alone only takes effect on the next device or selection change.
     */
    val installationObjects: Flow<List<GroupableDeviceModel>> =
        combine(installationDevices, checkedObjectsState) { devices, checkedObjects ->
            Timber.tag(TAG).d("selectedObjects: $checkedObjects")
            // Checked state is matched by MAC address, not by object identity.
            val checkedMacAddresses = checkedObjects.map { it.device.macAddress }
            val groupedDevices = groupingRulesUseCase.execute(
                groupType = groupType, devices = devices, selectedObjects = checkedObjects
            )

            updateCheckAndStatus(groupedDevices, checkedMacAddresses)
        }

    /**
     * Loading runs in viewModelScope, so it is cancelled together with the view model.
     */
    init {
        viewModelScope.launch {
            loadDevices()
        }
    }

    /**
     * The layout is created and saved locally only when createLayout returns non-null. The upload
     * runs in either case, and its Result alone decides success.
     */
    private suspend fun createAndSaveGroupLayout(
        device: DorvonixDeviceEntity,
    ): Result<Boolean> {
        layoutRepository.createLayout(device)?.let { layoutEntity ->
            layoutRepository.saveLayout(device, layoutEntity)
        }
        return uploadLayoutUseCase.execute(UploadLayoutUseCase.Params(device))
    }

    /**
     * Three phases run in strict order on IO: LED mode off for every member in parallel, movie
     * deletion for the whole group, then effect mode for every member in parallel. Each awaitAll
     * makes one phase finish before the next starts. An exception from any async cancels its
     * siblings and propagates to saveGroupDevice's runCatching.
     */
    private suspend fun deleteExistingMoviesAndHandleMode() {
        withContext(Dispatchers.IO) {
            val groupDevices = deviceGroupToSave.devicesList
            groupDevices.map { device ->
                async {
                    setLedModeOff(
                        model = this@CreateGroupDevicesViewModel,
                        device = device
                    )
                }
            }.awaitAll()
            deleteMoviesUseCase.execute(
                DeleteMoviesUseCase.Params(
                    device = deviceGroupToSave
                )
            )
            groupDevices.map { device ->
                async {
                    setLedModeEffect(
                        model = this@CreateGroupDevicesViewModel,
                        device = device
                    )
                }
            }.awaitAll()
        }
    }

    /**
     * Returns null when the key was never set.
     */
    private var sceneType: String?
        get() = state.get<String>("sceneType")
        set(value) = state.set("sceneType", value)

    /**
     * True only for a scene group whose sceneType is the area editor value.
     */
    private val wantsSceneWithEditor: Boolean
        get() = groupType == "scene" && sceneType == SceneType.AREA_EDITOR.value

    /**
     * Returns early, without touching installationDevices, when no installation is selected.
     */
    private suspend fun loadDevices() {
        val selectedInstallationUuid =
            userRepository.getSelectedInstallationUuidNoFlow() ?: return

        // Drops groups and pro devices and sorts by name. It then drops any device for which no
        // product is found, so the list can be shorter than the installation's objects.
        val devices =
            installationRepository.getInstallationObjectsByInstallationUuidNoDeleted(
                selectedInstallationUuid
            ).map { it.device }
                .filter { !it.isGroup && !it.isPro }
                .sortedWith(ObjectNameComparator)
                .mapNotNull {
                    val product =
                        productDataSource.getProductForDorvonixDevice(it.productCode) ?: return@mapNotNull null
                    // The stored (mapped, linear) pair is preferred. Otherwise both flags are
                    // derived from the device layout, which is fetched with save = false so
                    // nothing is persisted here.
                    val layoutsProps = layoutRepository.getLayoutPropertiesForGroupCreationByObjectUuid(
                        it.uuid
                    ) ?: run {
                        val layout = layoutRepository.getDeviceLayout(it, save = false)
                        layout.isMapped() to layout.isLinear()
                    }
                    // A missing join, sync or scene fml becomes an empty string.
                    DeviceWithLayoutProps(
                        it,
                        product.joinFml ?: "",
                        product.syncFml ?: "",
                        product.sceneFml ?: "",
                        layoutsProps.first,
                        layoutsProps.second
                    )
                }
        installationDevices.value = devices
    }

    /**
     * Builds one SceneLayoutEntity per member, in groupDevices order, and the index selects that
     * member's color from SceneManager.colors. Any exception is only logged and nothing is posted,
     * so the UI receives no scene.
     */
    private  suspend fun loadScene(device: DorvonixDeviceEntity) {
        runCatching {
            val layouts = mutableListOf<SceneLayoutEntity>()

            device.groupDevices.forEachIndexed { index, it ->
                val layout = layoutRepository.getDeviceLayout(it)
                val segmentProperties = EffectLayoutEntity(
                    aspectRatio = layout.aspectXY.toFloat(),
                    coordinates = layout.coordinates?.toMutableList() ?: mutableListOf(),
                    synthesized = layout.synthesized ?: true
                )
                val deviceLayout = SceneLayoutEntity(
                    objectId = it.macAddress,
                    layout = segmentProperties,
                    rotation = SceneVectorEntity(0.0, 0.0, 0.0),
                    translate = SceneVectorEntity(0.0, 0.0, 0.0),
                    scale = 0.0,
                    name = it.deviceName,
                    color = SceneManager.colors[index],
                    icon = "ic_try"
                )
                layouts.add(deviceLayout)
            }

            SceneEntity(
                objectUuid = device.uuid,
                layouts = layouts.toMutableList()
            )
        }.onSuccess {
            sceneLoadedLiveData.postValue(it)
        }.onFailure {
            Timber.tag(TAG).e("loadScene failed with e:$it")
        }
    }

    /**
     * Mutates deviceGroupToSave in place. It gets a fresh random id for both groupId and uuid, and
     * its MAC, device name and remote ids are cleared so that it is stored as a new local object.
     */
    private fun prepareGroupDevice(name: String) {
        val groupDevices = deviceGroupToSave.groupDevices

        val groupUuid = UUID.randomUUID().toString()
        Timber.tag(TAG).d("prepareGroupDevice group uuid: $groupUuid")

        deviceGroupToSave.groupId = groupUuid
        deviceGroupToSave.uuid = groupUuid.lowercase()
        deviceGroupToSave.macAddress = ""
        deviceGroupToSave.objectName = name
        deviceGroupToSave.deviceName = ""
        deviceGroupToSave.groupType = groupType
        deviceGroupToSave.sceneType = sceneType
        deviceGroupToSave.remoteObjectId = null
        deviceGroupToSave.remoteId = null

        // The group LED count is the sum over members; for example, members with 100 and 60 LEDs
        // give groupNumberOfLed 160.
        var numberOfLeds = 0

        groupDevices.forEach {
            numberOfLeds += it.numberOfLeds
        }
        deviceGroupToSave.groupNumberOfLed = numberOfLeds

        // set the Led.Profile that will be used to create the groupLayout
        if (deviceGroupToSave.isColorHybridGroup(RgbRgbw)) {
            // Force RGB for a mixed RGB/RGBW group
            deviceGroupToSave.ledProfile = Led.Profile.RGB
        } else {
            // use the led profile of the first group device
            val firstGroupDevice = groupDevices.firstOrNull()
            // If there is no member or the first member has no profile, the profile copied from
            // the template stays unchanged.
            firstGroupDevice?.ledProfile?.let { ledProfile ->
                deviceGroupToSave.ledProfile = ledProfile
            }
        }
    }

    /**
     * Without an explicit name, the scene manager's current scene name is used.
     */
    fun saveGroupDevice(name: String = sceneManager.sceneName) {
        viewModelScope.launch(Dispatchers.IO) {
            loaderActionLiveData.postValue(ShowLoader())
            // The pending trigger stays disabled for the whole run and is re-enabled after
            // runCatching, on success and on every failure path alike.
            handleRecordPendingTriggerUseCase.disable(reason = "Group creation has started")

            runCatching {
                prepareGroupDevice(name)
                // Each member is removed through DeleteDeviceUseCase with flag true before the
                // group itself is added.
                deviceGroupToSave.groupDevices.forEach {
                    deleteDeviceUseCase.execute(DeleteDeviceUseCase.Params(it, true))
                }

                // Save the group object in the local database
                val userId = userRepository.getUser()?.id
                deviceLocalDataSource.addDevice(deviceGroupToSave, userId)

                // The scene is read before it is reset, then stored into the group's meta info.
                if (wantsSceneWithEditor) {
                    // set Scene here!
                    val scene = sceneManager.getScene()
                    sceneManager.resetScene()
                    metaInfoMapper.setScene(deviceGroupToSave, scene)
                }

                val createAndSaveLayoutRes = createAndSaveGroupLayout(deviceGroupToSave)
                // A failed upload ends the run here with hide and false, which skips movie
                // deletion, the pending mark and the group master step.
                if (!createAndSaveLayoutRes.isSuccess) {
                    loaderActionLiveData.postValue(HideLoader)
                    groupSaved.postValue(false)
                    return@runCatching
                }

                deleteExistingMoviesAndHandleMode()

                // Set the device as pending
                deviceRepository.setDevicePending(deviceGroupToSave)

                // A false result takes the logged failure branch below without any exception.
                val groupMasterRes = setGroupMasterUseCase.execute(SetGroupMasterUseCase.Params(deviceGroupToSave))

                if (groupMasterRes) {
                    // The new group becomes the selected object of the currently selected
                    // installation, but only if that flow yields a non-null uuid.
                    userRepository.selectedInstallationUuid
                        .firstOrNull()?.let { installationUuid ->
                            userRepository.setSelectedObjectUuidBySelectedInstallationUuid(
                                installationUuid,
                                deviceGroupToSave.uuid
                            )
                        }

                    // A sync starts only after the group master step succeeded.
                    syncInstallationsRepository.startSync("Group created")

                    loaderActionLiveData.postValue(HideLoader)
                    groupSaved.postValue(true)
                } else {
                    Timber.tag(TAG).e("saveGroupDevice failed without exception")
                    loaderActionLiveData.postValue(HideLoader)
                    groupSaved.postValue(false)
                }
            }.onFailure {
                // Catches any throw in the steps above, including an unset deviceGroupToSave, and
                // reports it as an unsaved group.
                Timber.tag(TAG).e(it, "saveGroupDevice failed with")
                loaderActionLiveData.postValue(HideLoader)
                groupSaved.postValue(false)
            }

            handleRecordPendingTriggerUseCase.enable()
        }
    }


    /**
     * Runs on IO and passes the view model and the checked MACs to updateCheckAndStatusList; its
     * result is what installationObjects emits.
     */
    private suspend fun updateCheckAndStatus(
        groupable: List<GroupableDeviceModel>,
        selectedMacAddresses: List<String>,
    ) = withContext(Dispatchers.IO) {
        return@withContext updateCheckAndStatusList(groupable, this@CreateGroupDevicesViewModel, selectedMacAddresses)
    }

    /**
     * The selected devices are reordered by sortDevicesForGroupUseCase before they become the
     * template's members.
     */
    private fun updateSelectedList() {
        val selectedDevices = checkedObjectsState.value.map { it.device }
        val orderedSelectedDevices = sortDevicesForGroupUseCase.execute(selectedDevices)
        deviceGroup.groupDevices = orderedSelectedDevices
    }

    /**
     * Posts true for a mixed RGB and RGBW selection and false otherwise. It is also the only
     * caller of updateSelectedList, so goNext sees the members set by the last call here.
     */
    fun checkHybridConfiguration() {
        updateSelectedList()
        val hybridConfiguration = deviceGroup.isColorHybridGroup(RgbRgbw)
        showHybridWarningDialogLiveData.postValue(hybridConfiguration)
    }

    fun getCheckedObjectsSize(): Int = checkedObjectsState.value.size

    /**
     * Defaults to "join" when the key is not set.
     */
    var groupType: String
        get() = state.get<String>("groupType") ?: "join"
        set(value) = state.set("groupType", value)

    /**
     * True only for a scene group whose sceneType is the camera mapping value.
     */
    val wantsSceneWithMapping: Boolean
        get() = groupType == "scene" && sceneType == SceneType.CAMERA_MAPPING.value

    /**
     * At least two devices need to be checked; with zero or one, nothing happens and no event is
     * posted.
     */
    fun goNext() {
        viewModelScope.launch(Dispatchers.IO) {
            if (getCheckedObjectsSize() <= 1) {
                return@launch
            }
            deviceGroupToSave = deviceGroup.copy()
            // installationUuid is set only when the flow yields a non-null uuid; otherwise the
            // template's value stays.
            userRepository.selectedInstallationUuid.firstOrNull()?.let {
                deviceGroupToSave.installationUuid = it
            }
            // The editor path posts a scene instead of the name dialog; the other paths ask for a
            // name.
            if (wantsSceneWithEditor) {
                // prepare the group devices / layouts and scene for the scene editor
                loadScene(deviceGroupToSave)
            } else {
                showNameDialogLiveData.postValue(true)
            }
        }
    }

    /**
     * Works as a toggle keyed by MAC: an entry whose MAC is already checked is removed, and
     * anything else is appended. The new list then replaces the state value.
     */
    fun selectObject(data: DeviceWithLayoutProps) {
        val currentList = checkedObjectsState.value.toMutableList()
        val currentCheckedMacs = currentList.map { it.device.macAddress }
        if (currentCheckedMacs.contains(data.device.macAddress)) {
            currentList.remove(data)
        } else {
            currentList.add(data)
        }
        checkedObjectsState.value = currentList
    }

    companion object {
        private const val TAG = "GroupsVM"
    }
}
