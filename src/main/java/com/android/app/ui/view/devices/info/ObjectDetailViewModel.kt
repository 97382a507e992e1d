/*
 * Backs a screen that shows one object (a single device or a group) and lets the user rename it,
 * move it to another installation, delete a device or start auto-configuration. The object and
 * installation uuids come from the saved state, and the device list, online state, status and
 * popup config are all built from repository flows. Every result reaches the UI as an event on a
 * shared flow: loader actions, dialogs, name validity, a restored name, an installation list, or
 * navigation through the base class's state. Renaming depends on objectTempName and
 * objectStartName being updated in the right order, and a move depends on setSelectedInstallation
 * having stored uuidInstallationToMove before the MOVE dialog action arrives.
 */
package com.android.app.ui.view.devices.info

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.InstallationRepository
import com.android.app.repository.SyncInstallationsRepository
import com.android.app.repository.UserRepository
import com.android.app.ui.BaseNavigationViewModel
import com.android.app.ui.ext.isValidInstallationAndObjectName
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.usecase.DeleteDeviceUseCase
import com.android.app.usecase.DeleteDevicesGroupUseCase
import com.android.app.usecase.DeviceAutoConfigUseCase
import com.android.app.usecase.SelectObjectAfterOperationUseCase
import com.android.app.usecase.SetDeviceNameUseCase
import com.android.app.usecase.devices.SetKeyValueToGroupDeviceStoreUseCase
import com.android.app.usecase.installations.GetInstallationsMinimalUseCase
import com.android.app.usecase.installations.GetObjectIdUseCase
import com.android.app.usecase.installations.GetObjectMinimalUseCase
import com.android.app.usecase.installations.GetSelectedInstallationMinimalUseCase
import com.android.app.usecase.installations.GetUserPermissionUseCase
import com.android.app.usecase.installations.RenameDeviceUseCase
import com.android.app.usecase.installations.RenameObjectUseCase
import com.android.app.usecase.installations.objects.ChangeObjectsInInstallationUseCase
import com.android.app.usecase.installations.objects.GetObjectUseCase
import com.dorvonix.R
import com.dorvonix.SilverCloudErrors
import com.dorvonix.entities.installations.InstallationMinimal
import com.dorvonix.entities.responses.TwActionResponse
import com.dorvonix.mappers.DeviceUiMapper
import com.dorvonix.mappers.DevicesMapper
import com.dorvonix.mappers.InstallationUIMapper
import com.dorvonix.mappers.SelectInstallationUiMapper
import com.dorvonix.models.DeviceItemModel
import com.dorvonix.models.installations.DialogActionData
import com.dorvonix.models.installations.InstallationDetailDialog
import com.dorvonix.models.installations.InstallationListItemModel
import com.dorvonix.models.navigation.NavigationRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Most actions first check that dorvonixObjectUuid is present and that the object can be loaded,
 * and they stop quietly if either is missing. Repository and use-case work runs on Dispatchers.IO,
 * while the UI-only emissions run on the default scope dispatcher.
 */
@HiltViewModel
class ObjectDetailViewModel @Inject constructor(
    internal val deleteGroupUseCase: DeleteDevicesGroupUseCase,
    internal val deleteDeviceUseCase: DeleteDeviceUseCase,
    internal val getUserPermissionsUseCase: GetUserPermissionUseCase,
    private val renameObjectUseCase: RenameObjectUseCase,
    private val syncInstallationsRepository: SyncInstallationsRepository,
    private val selectObjectAfterOperationUseCase: SelectObjectAfterOperationUseCase,
    private val changeObjectsInInstallationUseCase: ChangeObjectsInInstallationUseCase,
    private val selectInstallationUIMapper: SelectInstallationUiMapper,
    private val uiInstallationsMapper: InstallationUIMapper,
    private val setKeyValueToGroupDeviceStoreUseCase: SetKeyValueToGroupDeviceStoreUseCase,
    private val renameDeviceUseCase: RenameDeviceUseCase,
    private val devicesMapper: DevicesMapper,
    private val setDeviceNameUseCase: SetDeviceNameUseCase,
    private val userRepository: UserRepository,
    internal val getObjectUseCase: GetObjectUseCase,
    private val getInstallationsMinimalUseCase: GetInstallationsMinimalUseCase,
    private val getObjectIdUseCase: GetObjectIdUseCase,
    private val getObjectMinimalUseCase: GetObjectMinimalUseCase,
    deviceRepository: DeviceRepository,
    getSelectedInstallationUseCase: GetSelectedInstallationMinimalUseCase,
    savedStateHandle: SavedStateHandle,
    private val silverCloudErrors: SilverCloudErrors,
    private val deviceAutoConfigUseCase: DeviceAutoConfigUseCase,
    internal val deviceUiMapper: DeviceUiMapper,
    private val installationRepository: InstallationRepository,
) : BaseNavigationViewModel() {

    private val TAG = "ObjectDetailVM"
    // Stays false until the init coroutine finishes, so a name check made before then uses the
    // non-group rule (any non-empty text).
    private var isGroup: Boolean = false

    // Null when the screen was opened without OBJECT_UUID; almost every action then returns early.
    internal val dorvonixObjectUuid: String? = savedStateHandle.get("OBJECT_UUID")
    private val installationUuid: String? = savedStateHandle.get("INSTALLATION_UUID")
    // Holds the committed name that edits are compared against. It is rewritten here only after a
    // successful rename started with toBack set.
    internal var objectStartName: String? = null

    // The latest text from the name field. Validation and saving read this value, not the text
    // passed to the callbacks.
    private var objectTempName = ""

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val objectUuid = dorvonixObjectUuid ?: return@launch
            // A missing object is treated as a non-group.
            isGroup = getObjectUseCase.execute(objectUuid)?.isGroup ?: false
        }
    }

    // Written by setSelectedInstallation and read later by onActionDialog(MOVE) and
    // updateInstallationUuid, so it must be set before the move is confirmed.
    private var uuidInstallationToMove: String? = null

    //region Flow
    internal val _loaderFlow = MutableSharedFlow<LoaderAction>()
    // None of these MutableSharedFlows have replay or a buffer, so emit suspends until current
    // collectors receive the value, and events emitted while nothing collects are lost.
    val loaderFlow: SharedFlow<LoaderAction> = _loaderFlow

    private val _openDeleteDialog = MutableSharedFlow<DorvonixDeviceEntity>()
    val openDeleteDialog: SharedFlow<DorvonixDeviceEntity> = _openDeleteDialog

    private val _openErrorDialog = MutableSharedFlow<InstallationDetailDialog>()
    val openErrorDialog: SharedFlow<InstallationDetailDialog> = _openErrorDialog

    internal val _openNameDialog = MutableSharedFlow<InstallationDetailDialog>()
    val openNameDialog: SharedFlow<InstallationDetailDialog> = _openNameDialog

    private val _validName = MutableSharedFlow<Boolean>()
    val validName: SharedFlow<Boolean> = _validName

    private val _restoreName = MutableSharedFlow<String>()
    val restoreName: SharedFlow<String> = _restoreName

    private val _openInstallationSelection = MutableSharedFlow<List<InstallationListItemModel>>()
    val openInstallationSelection = _openInstallationSelection.asSharedFlow()

    // filterNotNull makes collectors and firstOrNull wait until an installation is actually
    // selected.
    private val selectedInstallation = getSelectedInstallationUseCase.execute().filterNotNull()

    // Only non-null object values reach devicesConnections, so the device list waits until the
    // object exists.
    private val objectFlow =
        installationRepository.getObjectFlow(dorvonixObjectUuid ?: "").filterNotNull()

    // combine emits only after both sources have produced a value, and it recomputes when either
    // changes. The de-duplication compares only the map's values as a list, so going from {a: S1}
    // to {b: S1} counts as unchanged, while reordered or edited summaries pass through.
    private val devicesConnections =
        combine(
            deviceRepository.getDevicesConnectionForObject(dorvonixObjectUuid)
                .distinctUntilChangedBy { it ->
                    flattenSummaries(it)
                },
            objectFlow
        ) { summariesByMac, dorvonixObject ->
            DevicesConnections().devicesConnections(
                summariesByMac = summariesByMac,
                device = dorvonixObject
            )
        }

    val deviceList = DeviceItemsFlow(
        devicesConnections,
        this
    )

    // Read once by autoConfigSteps through firstOrNull; only a true value lets auto-config go
    // ahead.
    private val objectOnline = AllDevicesOnlineFlow(
        devicesConnections
    )

    // Keyed by uuid, so updates to the same selected installation are dropped and only a change of
    // selection reaches the status flow.
    val objectStatus = ObjectStatusFlow(
        selectedInstallation.distinctUntilChangedBy { it.uuid },
        this
    )

    val popupConfig = ObjectPopupConfigFlow(
        selectedInstallation.distinctUntilChangedBy { it.uuid },
        this, deviceRepository
    )
    //endregion

    private fun changeUuidInstallation() {
        // Hides the loader when the store update finishes, which is separate from the show/hide
        // pair in moveObjectToInstallation.
        viewModelScope.launch(Dispatchers.IO) {
            updateInstallationUuid()
            _loaderFlow.emit(HideLoader)
        }
    }

    // Writes the target installation uuid into the group-device store, with params built from the
    // current object. If the object uuid, the target uuid, the target installation or the object
    // is missing, the write is skipped without any signal.
    private suspend fun updateInstallationUuid() {
        val objectUuid = dorvonixObjectUuid ?: return
        val installationUuidToMove = uuidInstallationToMove ?: return
        val installation = getInstallationsMinimalUseCase.execute(installationUuidToMove) ?: return
        val objectDevices = getObjectUseCase.execute(objectUuid) ?: return
        setKeyValueToGroupDeviceStoreUseCase.execute(
            devicesMapper.getParamsDevices(
                uuid = installation.uuid,
                currentObject = objectDevices
            )
        )
    }

    // When the name is invalid, an error dialog is shown instead and nothing is saved or
    // navigated.
    private fun checkAndSaveName(toBack: Boolean) {
        if (isValidName()) {
            renameObject(toBack, objectTempName)
        } else {
            showErrorName()
        }
    }

    // The error handling is delegated to CheckRenameErrorAction, which receives this view model.
    private fun checkRenameError(error: Throwable) {
        viewModelScope.launch {
            CheckRenameErrorAction(error, this@ObjectDetailViewModel)()
        }
    }

    // force is the second element of the change-installation result, passed through unchanged to
    // the mapper that builds the error dialog.
    internal fun createError(response: TwActionResponse, force: Boolean) {
        viewModelScope.launch {
            mutableDialogState.emit(
                uiInstallationsMapper.getErrorMoveInstallation(
                    response,
                    force,
                )
            )
        }
    }

    // collectLatest keeps collecting for the life of viewModelScope, so every successful move adds
    // another collector that passes each sync status to MoveSyncStatusHandler.
    private fun createTriggerStatus(response: TwActionResponse) {
        viewModelScope.launch {
            syncInstallationsRepository.getSyncFlowStatus().collectLatest { status ->
                MoveSyncStatusHandler(this@ObjectDetailViewModel, response)(status)
            }
        }
    }

    // Turns the map into its values in iteration order. This is the key devicesConnections uses to
    // decide whether a value has changed.
    private fun flattenSummaries(
        summariesByMac: Map<String, DeviceSummaryEntity>,
    ): List<DeviceSummaryEntity> {
        return summariesByMac.values.toList()
    }

    // Groups must pass the installation/object name rule. Devices only need at least one
    // character, so "A" is valid and "" is not.
    private fun isValidName(): Boolean =
        if (isGroup)
            objectTempName.isValidInstallationAndObjectName()
        else
            objectTempName.length > 0

    // The loader is hidden once the attempt returns, whether it succeeded, failed or returned
    // early.
    private fun moveObjectToInstallation(installationUuid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _loaderFlow.emit(ShowLoader())
            performMoveObjectToInstallation(installationUuid)
            _loaderFlow.emit(HideLoader)
        }
    }

    private suspend fun performMoveObjectToInstallation(installationUuid: String) {
        val uuid = dorvonixObjectUuid ?: return
        val response = changeObjectsInInstallationUseCase.execute(
            installationUuid,
            uuid
        )
        // first is the action response and second is the force flag. A failed move shows an error
        // dialog and skips every selection and sync step.
        if (response.first.success.not()) {
            createError(response.first, response.second)
            return
        }
        // Selection is refreshed for the installation the screen was opened from
        selectObjectAfterOperationUseCase.execute(
            installationUuid = this.installationUuid
        )
        // After the move, the target becomes the user's selected installation.
        userRepository.setSelectedInstallationUuid(installationUuid)
        // Runs in its own coroutine and is not awaited, so the store update overlaps the sync
        // steps below.
        changeUuidInstallation()
        // Status is reset and the collector is registered before startSync, so the handler is
        // already listening when the sync begins.
        syncInstallationsRepository.resetStatus()
        createTriggerStatus(response.first)
        syncInstallationsRepository.startSync(reason = "Object moved installation")
    }

    // Non-group objects that have a host address are renamed on the device first, then in the
    // device record, and only after that as an object. Groups, and devices with no host address,
    // only get the object rename. The device receives the name as typed, but the object name is
    // trimmed: "Kitchen " becomes "Kitchen" for the object only.
    private fun renameObject(toBack: Boolean, name: String) {
        val objectUuid = dorvonixObjectUuid ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val dorvonixObject = getObjectUseCase.execute(objectUuid) ?: return@launch
            try {
                if (dorvonixObject.isGroup.not()) {
                    dorvonixObject.hostAddress?.let {
                        _loaderFlow.emit(ShowLoader())
                        setDeviceNameUseCase.execute(
                            name = name,
                            hostAddress = it,
                            macAddress = dorvonixObject.macAddress,
                            family = devicesMapper.getFamilyPath(
                                dorvonixObject.deviceFamily()
                            )
                        )
                        // Changes the deviceName field of the loaded entity before the
                        // device-record rename.
                        dorvonixObject.deviceName = name
                        renameDeviceUseCase.execute(
                            name,
                            dorvonixObject.macAddress,
                            objectUuid,
                            false
                        )
                        _loaderFlow.emit(HideLoader)
                    }
                }
                renameObjectUseCase.execute(
                    params = RenameObjectUseCase.Params(
                        objectUuid = objectUuid,
                        objectName = name.trim()
                    )
                )
                // objectStartName is set before onSelectBack, so the two names match and
                // onSelectBack navigates back instead of saving again.
                if (toBack) {
                    objectStartName = objectTempName
                    onSelectBack()
                }
            } catch (error: Throwable) {
                // Any failure from either rename step ends up here. The loader is hidden even when
                // it was never shown, for example for groups.
                checkRenameError(error)
                Timber.tag("NAME").e("Rename error" + error)
                _loaderFlow.emit(HideLoader)
            }
        }
    }

    // The dialog has no negative button (-1). Its ErrorChangingName action is handled in
    // onSelectPositive, which puts the committed name back.
    private fun showErrorName() {
        viewModelScope.launch {
            _openNameDialog.emit(
                InstallationDetailDialog(
                    open = true,
                    messageDialogRes = R.string.installation_name_edit_fail_message,
                    buttonPositive = R.string.global_ok,
                    buttonNegative = -1,
                    action = DialogActionData.ErrorChangingName,
                )
            )
        }
    }

    // The deletion runs inside runThenSync under the label "Object deleted". Only when it returns
    // normally does the selection refresh and the screen go back.
    fun deleteDevice(device: DorvonixDeviceEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            _loaderFlow.emit(ShowLoader())
            try {
                syncInstallationsRepository.runThenSync("Object deleted") {
                    DeleteDeviceAction(device, this@ObjectDetailViewModel)()
                }
                selectObjectAfterOperationUseCase.execute()
                mutableNavigationState.emit(NavigationRoute.GotoBack)
            } catch (e: Throwable) {
                // On any failure the error is logged and a generic error dialog is shown. The
                // loader is hidden afterwards in both the success and the failure case.
                Timber.tag(TAG).e(e, "Delete $device failed")
                _openErrorDialog.emit(
                    InstallationDetailDialog(
                        open = true,
                        messageDialogRes = R.string.global_error,
                        buttonPositive = R.string.global_ok,
                    )
                )
            }
            _loaderFlow.emit(HideLoader)
        }
    }

    //region ACTIONS
    fun onActionDialog(actionPositiveData: DialogActionData) {
        // Only MOVE is handled here, and only when a target uuid was stored earlier. Any other
        // action is ignored.
        when (actionPositiveData) {
            DialogActionData.MOVE -> uuidInstallationToMove?.let {
                moveObjectToInstallation(it)
            }

            else -> {}
        }
    }

    // The name is stored inside the coroutine, so a validity event always matches the name that
    // was just set.
    fun onChangeObjectName(name: String) {
        viewModelScope.launch {
            objectTempName = name
            _validName.emit(isValidName())
        }
    }

    // A name equal to the committed one is not saved. Unlike onChangeObjectName, this stores the
    // name right away.
    fun onLostFocusEditName(name: String) {
        objectTempName = name
        if (name != objectStartName) {
            checkAndSaveName(false)
        }
    }

    // An unchanged name navigates back at once. An edited name is saved with toBack=true, and
    // navigation then happens after the save succeeds, or not at all if the name is invalid.
    fun onSelectBack() {
        if (objectTempName == objectStartName) {
            viewModelScope.launch {
                mutableNavigationState.emit(NavigationRoute.GotoBack)
            }
        } else {
            checkAndSaveName(true)
        }
    }

    // Maps each installation to whether the user may manipulate objects in it, using false when no
    // permission record exists. The list is emitted only once a selected installation is
    // available.
    fun onSelectChangeInstallation() {
        viewModelScope.launch(Dispatchers.IO) {
            val installations = getInstallationsMinimalUseCase.execute()
            val map = HashMap<InstallationMinimal, Boolean>()
            installations.forEach {
                val permission = getUserPermissionsUseCase.execute(it.uuid)
                map[it] = permission?.let { x -> x.objectManipulation } ?: false
            }
            val selectedInstallations =
                selectedInstallation.firstOrNull()

            val selectInstallations = selectedInstallations?.let {
                selectInstallationUIMapper.getInstallations(
                    map,
                    selectedInstallations
                )
            } ?: return@launch
            _openInstallationSelection.emit(selectInstallations)
        }
    }

    // Uses the same bundle keys that this view model reads from its saved state.
    fun onSelectDevice(model: DeviceItemModel) {
        viewModelScope.launch {
            mutableNavigationState.emit(
                NavigationRoute.GotoDeviceDetail(
                    bundle = bundleOf(
                        "INSTALLATION_UUID" to installationUuid,
                        "DEVICE_MAC" to model.macAddress,
                        "OBJECT_UUID" to dorvonixObjectUuid
                    )
                )
            )
        }
    }

    // Both name-error actions reset the temp name to the committed one, or to empty if there is
    // none. The ForceBack variant then goes through onSelectBack again.
    fun onSelectPositive(actionType: DialogActionData) {
        when (actionType) {
            DialogActionData.ErrorChangingName -> {
                viewModelScope.launch {
                    objectTempName = objectStartName ?: ""
                    _restoreName.emit(objectTempName)
                }
            }

            DialogActionData.ErrorChangingNameForceBack -> {
                viewModelScope.launch {
                    objectTempName = objectStartName ?: ""
                    onSelectBack()
                }
            }

            else -> {}
        }
    }

    // The uuid is stored before any checks run, so it stays set even when no dialog is shown. A
    // target with no id shows the no-sync dialog instead. Choosing the object's current
    // installation shows nothing.
    fun setSelectedInstallation(uuid: String) {
        uuidInstallationToMove = uuid
        viewModelScope.launch(Dispatchers.IO) {
            val newInstallation =
                getInstallationsMinimalUseCase.execute(uuid) ?: return@launch
            val newInstallationId = newInstallation.id ?: run {
                mutableDialogState.emit(uiInstallationsMapper.getMoveInstallationNoSyncDialogData())
                return@launch
            }
            val objectUuid = dorvonixObjectUuid ?: return@launch
            val dorvonixObject = getObjectMinimalUseCase.execute(objectUuid) ?: return@launch
            val objectInstallationId = dorvonixObject.id ?: return@launch

            val isDifferentInstallation = newInstallation.uuid != dorvonixObject.installationUuid

            if (isDifferentInstallation) {
                mutableDialogState.emit(
                    uiInstallationsMapper.getMoveInstallationDialogData(newInstallation.name)
                )
            }
        }
    }

    // Reloads the object so the delete dialog receives the current entity.
    fun showDeleteConfirmDialog() {
        viewModelScope.launch(Dispatchers.IO) {
            val objectUuid = dorvonixObjectUuid ?: return@launch
            val dorvonixObject = getObjectUseCase.execute(objectUuid) ?: return@launch
            _openDeleteDialog.emit(dorvonixObject)
        }
    }

    // When autoConfigSteps returns false the loader was never shown, so there is nothing to hide.
    fun startAutoConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!autoConfigSteps()) return@launch
            _loaderFlow.emit(HideLoader)
        }
    }

    // Returns false only when the object is not online (false, null or no value). Every later path
    // returns true, including the early returns after the loader is shown and an auto-config that
    // returns null, so the caller always hides the loader in those cases.
    private suspend fun autoConfigSteps(): Boolean {
        if (objectOnline.firstOrNull() != true) {
            _openErrorDialog.emit(
                InstallationDetailDialog(
                    open = true,
                    messageDialogRes = R.string.autoconfig_device_offline_failure,
                    buttonPositive = R.string.global_ok,
                )
            )
            return false
        }
        _loaderFlow.emit(
            ShowLoader(
                title = deviceUiMapper.autoConfigInProgressMessage,
            )
        )
        val objectUuid = dorvonixObjectUuid ?: return true
        val dorvonixObject = getObjectUseCase.execute(objectUuid) ?: return true
        if (deviceAutoConfigUseCase.execute(
                device = dorvonixObject,
                fromOnBoarding = false
            ) == null
        ) {
            _openErrorDialog.emit(
                InstallationDetailDialog(
                    open = true,
                    messageDialogRes = R.string.autoconfig_failure,
                    buttonPositive = R.string.global_ok,
                )
            )
        }
        return true
    }
    //endregion
}
