/*
 * Loads the devices handed over for multi-device onboarding and groups them into installation
 * sections. Shown in an observable list, the user can pick free devices and start setup. On
 * creation it reads the device list from NavigationArguments, identifies each device's
 * installation in concurrent batches, and publishes the sections plus a found-count through
 * uiState. Setup then runs a firmware check and branches by how many updates are needed: none
 * leads to auto-configuration, then onboarding, then the finish screen; one leads to a
 * confirmation dialog; several lead to the update screen or a dialog. Shared state is _sectionList
 * (selection flags live on its devices), uiState, and a temporary buffer that holds identification
 * results between loading and building sections.
 */
package com.dorvonix.features.onboarding.multionboarding.deviceslist

import android.content.Intent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.android.app.entity.UpdateFirmwareEntity
import com.android.app.ui.model.multipledevicesonboarding.DeviceToOnboarding
import com.android.app.usecase.UpdateFirmwareUseCase
import com.android.app.usecase.devices.MultiDeviceAutoConfigBeforeOnboardingUseCase
import com.android.app.usecase.installations.GetInstallationOwnerUseCase
import com.android.app.usecase.installations.RequestAccessToInstallationUseCase
import com.android.app.usecase.installations.devices.store.GetDeviceIdentificationInstallationUseCase
import com.android.app.usecase.onboarding.MultipleOnboardingDeviceUseCase
import com.android.app.usecase.updatefirmware.GetMultiUpdatesFirmwareUseCase
import com.dorvonix.R
import com.dorvonix.base.BaseViewModel
import com.dorvonix.entities.devices.installations.DeviceInstallationData
import com.dorvonix.mappers.DataMapper
import com.dorvonix.mappers.MultiOnboardingMapping
import com.dorvonix.mappers.UIMapper
import com.dorvonix.models.DeviceToOnboard
import com.dorvonix.models.MultipleOnboardingState
import com.dorvonix.models.NextOnboarding
import com.dorvonix.models.SectionDevicesToOnboard
import com.dorvonix.models.TypeSection
import com.dorvonix.models.dialogs.MainDialogData
import com.dorvonix.models.navigation.Screen
import com.dorvonix.navigation.data.NavigationArguments
import com.dorvonix.ui.components.dialogs.BaseDialogType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DevicesListToOnboardingViewModel @Inject constructor(
    private val uiMapper: UIMapper,
    private val dataMapper: DataMapper,
    private val onboardingMapping: MultiOnboardingMapping,
    private val navigationArguments: NavigationArguments,
    private val getDeviceIdentificationInstallationUseCase: GetDeviceIdentificationInstallationUseCase,
    private val requestAccessToInstallationUseCase: RequestAccessToInstallationUseCase,
    private val getMultiUpdatesFirmwareUseCase: GetMultiUpdatesFirmwareUseCase,
    private val multipleOnboardingDeviceUseCase: MultipleOnboardingDeviceUseCase,
    private val updateFirmwareUseCase: UpdateFirmwareUseCase,
    private val multiDeviceAutoConfigBeforeOnboardingUseCase: MultiDeviceAutoConfigBeforeOnboardingUseCase,
    private val getInstallationOwnerUseCase: GetInstallationOwnerUseCase
) : BaseViewModel() {

    /**
     * Batch size for installation lookups. For 45 devices, chunked yields batches of 20, 20 and 5;
     * each batch is awaited before the next starts, so at most 20 lookups run at once.
     */
    private val maxAsyncDevice = 20

    /**
     * Starts with the label for the unselected state; every later change replaces the whole state
     * through copy so collectors see a new value.
     */
    val uiState: MutableStateFlow<MultipleOnboardingState> = MutableStateFlow(
        MultipleOnboardingState(buttonString = uiMapper.geLabelDeviceSelected(false))
    )
    /**
     * Filled by createDeviceList and emptied by createListScreen once the sections are built; it
     * holds data only while loading.
     */
    private val dataDeviceInstallationList = mutableListOf<DeviceInstallationData>()
    /**
     * A Compose snapshot list, so additions and element replacements here recompose the screen.
     */
    private val _sectionList = mutableStateListOf<SectionDevicesToOnboard>()
    /**
     * Read-only view of the same list object, not a copy, so callers see every later change.
     */
    val sectionList: List<SectionDevicesToOnboard> = _sectionList

    /**
     * Loading starts as soon as the ViewModel is constructed.
     */
    init {
        checkData()
    }

    private fun checkData() {
        // With no list in the navigation arguments nothing is loaded and the section list stays
        // empty.
        navigationArguments.getOnboardingMultipleList()?.let { list ->
            createDeviceList(list)
        }
    }

    /**
     * Asks which selected devices need new firmware and picks the next step from how many do.
     */
    private fun checkUpdateFirmware(
        list: List<DeviceToOnboard>
    ) {

        viewModelScope.launch {

            openDialog(MainDialogData(type = BaseDialogType.PROGRESS_TEXT, dialogTextProgress = "check firmware"))

            val twDevicesToGetUpdate =
                dataMapper.getDevicesListToGetUpdateFirmware(
                    selectDevicesList = list,
                )

            val multiUpdates = getMultiUpdatesFirmwareUseCase.execute(twDevicesToGetUpdate)
            // Only entries flagged update count; with three results of which one is flagged, the
            // single-update dialog is shown.
            val updatesToApply = multiUpdates.filter { it.update }

            if (updatesToApply.isEmpty()) {
                // no update needed
                startAutoConfig()
            } else if (updatesToApply.size == 1) {
                // one update needed
                startSingleUpdate(updateEntity = updatesToApply.firstOrNull())
            } else {
                // multi update required
                gotoUpdateFirmware(multiUpdates.filter { it.update })
            }
        }
    }

    /**
     * Search devices and distribute them within their installations.
     */
    private fun createDeviceList(
        list: List<DeviceToOnboarding>
    ) {
        // Turns the raw device list into installation data before any section exists.
        viewModelScope.launch {

            // Marks the page as being built until createListScreen resets the flag.
            uiState.value = uiState.value.copy(createPageData = true)

            // awaitAll inside forEach makes the batches run one after another while the devices
            // within a batch run concurrently.
            list.chunked(maxAsyncDevice).forEach { partialList ->

                partialList.map { deviceToOnboarding ->
                    async {
                        val data = getDeviceIdentificationInstallationUseCase.execute(
                            deviceData = dataMapper.getDeviceDataToCheck(deviceData = deviceToOnboarding)
                        )
                        // Entries are appended as each lookup finishes, so buffer order follows
                        // completion order rather than input order.
                        dataDeviceInstallationList.add(element = data)
                    }
                }.awaitAll()
            }

            // Runs only after every batch has finished, so the buffer is complete.
            createListScreen()
        }
    }

    /**
     * Builds the sections from the buffered data and publishes the page title.
     */
    private fun createListScreen() {
        // Appends to whatever sections already exist rather than replacing them.
        _sectionList.addAll(onboardingMapping.getSectionList(dataDeviceInstallationList = dataDeviceInstallationList))
        uiState.value = uiState.value.copy(
            createPageData = false,
            titleDeviceFounded = uiMapper.getDevicesFounded(count = dataDeviceInstallationList.size)
        )
        dataDeviceInstallationList.clear()
        closeDialog()
    }

    /**
     * Onboards the given devices in one use-case call and then moves to the finish screen.
     */
    private fun createMultiOnboarding(
        list: List<DeviceToOnboard>
    ) {
        viewModelScope.launch {

            openDialog(MainDialogData(type = BaseDialogType.PROGRESS_TEXT, dialogTextProgress = "onboarding"))

            // The return value is not inspected, so the finish screen follows as soon as execute
            // returns.
            multipleOnboardingDeviceUseCase.execute(
                selectDevicesList = uiMapper.getDorvonixNetworkGestaltDeviceList(selectDevicesList = list),
            )

            closeDialog()
            deviceOnboarded()
        }
    }

    private fun deviceOnboarded() {
        navigateTo(Screen.FinishOnboardingScreen)
    }

    /**
     * Changes only the button label; the selection itself lives on the device items.
     */
    private fun enableMultiOnboarding(
        enabled: Boolean
    ) {
        uiState.value = uiState.value.copy(
            buttonString = uiMapper.geLabelDeviceSelected(selected = enabled)
        )
    }

    /**
     * Collects devices from every section, not only free ones, keeping those that are checked and
     * whose selectMenu is false. A checked device with selectMenu true is therefore left out of
     * setup.
     */
    private fun getDeviceToOnboardingSelectedList() = _sectionList.flatMap { it.devicesList }.filter { it.checked && !it.selectMenu }

    /**
     * Handles two or more pending updates. If any is mandatory it goes straight to the update
     * screen; otherwise the user is asked, and the wording depends on whether any update erases
     * effects.
     */
    private fun gotoUpdateFirmware(
        list: List<UpdateFirmwareEntity>
    ) {
        when {
            list.any { it.mandatory } -> {
                // mandatory update first
                saveNavArgumentsFirmwareUpdate(list)
                navigateTo(destination = Screen.UpdateFirmwareScreen.apply { canBack = true })
            }
            else -> {
                val hasEfDevices = list.any { it.updateEraseEffects }
                val subTitle: Int
                val cta: Int
                when {
                    // A single erasing update in the list is enough to switch to the stronger
                    // message and its confirm label.
                    hasEfDevices -> {
                        subTitle = R.string.update_firmware_ask_multi_update_plus23
                        cta = R.string.update_firmware_ask_multi_update_plus23_confirmAction
                    }
                    else -> {
                        subTitle = R.string.update_firmware_ask_multi_update
                        cta = R.string.update
                    }
                }
                openDialog(
                    MainDialogData(
                        dialogTitle = uiMapper.getString(R.string.update_firmware_toolbar_title),
                        dialogMessage = uiMapper.getString(subTitle),
                        type = BaseDialogType.DOUBLE_BUTTON,
                        firstButtonText = uiMapper.getString(cta),
                        secondButtonText = uiMapper.getString(R.string.not_now),
                        onClickFirstButton = {
                            saveNavArgumentsFirmwareUpdate(list)
                            navigateTo(destination = Screen.UpdateFirmwareScreen.apply { canBack = true })
                        },
                        onClickSecondButton = {
                            closeDialog()
                            startAutoConfig()
                        }
                    )
                )
            }
        }
    }

    /**
     * Sends an access request for the section's installation and, on success, flags matching
     * sections and tells the user who owns the installation.
     */
    private fun requestSharing(
        section: SectionDevicesToOnboard
    ) {
        viewModelScope.launch {

            openDialog(
                MainDialogData(
                    type = BaseDialogType.PROGRESS,
                )
            )

            // The section must hold at least one device, since the request uses the MAC address of
            // the first one.
            val result = requestAccessToInstallationUseCase.execute(
                params = RequestAccessToInstallationUseCase.Params(installationId = section.installationId,
                    installationUuid = section.installationUuid,
                    deviceMac = section.devicesList[0].macAddress)
            )

            // get the owner of the installation
            val owner = getInstallationOwnerUseCase.execute(installationUuid = section.installationUuid)

            closeDialog()

            if (result) {
                // Every section sharing the installation UUID is flagged, not only the section
                // passed in.
                _sectionList.forEach { listSection ->
                    if (section.installationUuid == listSection.installationUuid) {
                        listSection.requestSharing = true
                    }
                }
            }

            // The confirmation appears only when the request succeeded and an owner is found.
            if (result) owner?.let {
                // show dialog
                openDialog(
                    MainDialogData(
                        type = BaseDialogType.SINGLE_BUTTON,
                        dialogMessage = uiMapper.getString(
                            R.string.onboarding_share_request_sent_body,
                            "${it.firstName} ${it.lastName}"
                        ),
                        topIconImage = R.drawable.ic_alert_choise,
                        firstButtonText = uiMapper.getString(R.string.groupCreate_next),
                        onClickFirstButton = {
                            closeDialog()
                        }
                    )
                )
            }
        }
    }

    /**
     * Stores what the update screen needs: a flag marking that it was opened from
     * multi-onboarding, and update data built from the free-devices section.
     */
    private fun saveNavArgumentsFirmwareUpdate(
        list: List<UpdateFirmwareEntity>
    ) {
        navigationArguments.setUpdateFirmwareFromOnboardinMultiple(true)
        // Without a free-devices section the mapper receives null for the device list.
        val freeDevices = _sectionList.firstOrNull { it.type == TypeSection.FREE_DEVICES }
        navigationArguments.setUpdateList(uiMapper.getMultiUpdateFirmwareDataList(
            devicesList = freeDevices?.devicesList, deviceToUpdate = list
        ))
    }

    /**
     * Configures the current selection, then chains into onboarding.
     */
    private fun startAutoConfig() {

        viewModelScope.launch {

            openDialog(
                MainDialogData(
                    type = BaseDialogType.PROGRESS_TEXT,
                    dialogTextProgress = uiMapper.getString(R.string.plus_onboarding_autoconfig_in_progress)
                )
            )

            // The selection is read when auto-config starts, so changes made while an update
            // dialog was open are included.
            val devicesToOnboard = getDeviceToOnboardingSelectedList()

            multiDeviceAutoConfigBeforeOnboardingUseCase.execute(
                deviceList = devicesToOnboard.map {
                    dataMapper.getDorvonixNetworkDevice(it)
                }
            )

            // Starts a separate coroutine for onboarding once auto-configuration has returned.
            createMultiOnboarding(devicesToOnboard)
        }
    }

    /**
     * Shows the dialog for exactly one pending update; a null entity shows nothing.
     */
    private fun startSingleUpdate(
        updateEntity: UpdateFirmwareEntity?
    ) {
        updateEntity?.let {
            openDialog(
                MainDialogData(
                    dialogTitle = uiMapper.getString(R.string.update_firmware_toolbar_title),
                    dialogMessage = uiMapper.getFirmwareMessage(data = updateEntity),
                    type = if (it.mandatory) BaseDialogType.SINGLE_BUTTON else BaseDialogType.DOUBLE_BUTTON,
                    firstButtonText = uiMapper.getFirmwareUpdateButton(data = updateEntity),
                    secondButtonText = uiMapper.getString(R.string.not_now),
                    onClickFirstButton = {
                        updateSingleFirmware(updateFirmwareEntity = it)
                    },
                    onClickSecondButton = {
                        closeDialog()
                        startAutoConfig()
                    }
                )
            )
        }
    }

    /**
     * Runs one firmware update for a device found by MAC address in the free-devices section, then
     * continues with auto-configuration.
     */
    private fun updateSingleFirmware(
        updateFirmwareEntity: UpdateFirmwareEntity
    ) {
        openDialog(dialogData = MainDialogData(type = BaseDialogType.PROGRESS))

        viewModelScope.launch {

            val freeDevice = _sectionList.firstOrNull { it.type == TypeSection.FREE_DEVICES }
            // If no free device has this MAC, the progress dialog is closed and the flow stops
            // here without auto-configuration.
            val deviceToSend = uiMapper.getDeviceToOnboarding(
                deviceList = freeDevice?.devicesList,
                macAddress = updateFirmwareEntity.macAddress
            ) ?: run {
                closeDialog()
                return@launch
            }

            val dataToUpdate = UpdateFirmwareUseCase.UpdateParamsTwDeviceNetwork(
                device = dataMapper.getDorvonixNetworkDevicetoUpdate(
                    item = updateFirmwareEntity,
                    device = deviceToSend
                ),
                macAddress = updateFirmwareEntity.macAddress,
                oldFirmwareVersion = updateFirmwareEntity.oldFirmwareVersion,
                newFirmwareVersion = updateFirmwareEntity.newFirmwareVersion,
            )

            val result = updateFirmwareUseCase.updateDeviceFirmware(
                params = dataToUpdate
            )

            // Success and failure both end in auto-configuration; after a failure it waits until
            // the user acknowledges the error.
            if (result) {
                closeDialog()
                startAutoConfig()
            } else {
                // show error dialog, then continue with the auto config
                openDialog(
                    MainDialogData(
                        dialogTitle = uiMapper.getString(R.string.error),
                        dialogMessage = uiMapper.getString(R.string.update_firmware_error),
                        type = BaseDialogType.SINGLE_BUTTON,
                        firstButtonText = uiMapper.getString(R.string.global_ok),
                        onClickFirstButton = {
                            closeDialog()
                            startAutoConfig()
                        }
                    )
                )
            }
        }
    }

    /**
     * Resumes the flow with auto-configuration when the flag is true; false leaves the screen as
     * it is.
     */
    fun checkFromFirmwareUpdate(
        fromFwUpdate: Boolean
    ) {
        if (fromFwUpdate) startAutoConfig()
    }

    /**
     * Toggles the free-devices section as a whole. If any device is checked, all become unchecked;
     * otherwise all become checked. With three devices and one checked, all end up unchecked and
     * selectedAll is false.
     */
    fun onSelectAll() {
        val freeDevice = _sectionList.firstOrNull { it.type == TypeSection.FREE_DEVICES }
        freeDevice?.let { item ->

            val auxList = item.devicesList.toMutableList()
            val isAllSelected = auxList.any { device -> device.checked }
            item.selectedAll = isAllSelected.not()

            auxList.forEach { deviceToOnboard ->
                deviceToOnboard.checked = isAllSelected.not()
            }
            // Assigning a new state list, rather than only changing flags, makes the section
            // publish the change to the UI.
            item.devicesList = auxList.toMutableStateList()
            enableMultiOnboarding(item.devicesList.any { it.checked })
        }
    }

    /**
     * Hides the reset help that onSelectResetInstallation shows.
     */
    fun onSelectConfirmReset() {

        uiState.value = uiState.value.copy(showResetHelp = false)
    }

    /**
     * Asks for permission before requesting access; declining shows the reset help instead.
     */
    fun onSelectGetShare(
        section: SectionDevicesToOnboard
    ) {
        openDialog(
            dialogData = MainDialogData(
                type = BaseDialogType.DOUBLE_BUTTON,
                topIconImage = R.drawable.ic_alert_choise,
                dialogMessage = uiMapper.getString(R.string.onboarding_share_permission_body),
                firstButtonText = uiMapper.getString(R.string.onboarding_share_permission_btn_pos),
                secondButtonText = uiMapper.getString(R.string.onboarding_share_permission_btn_neg),
                onClickFirstButton = {
                    requestSharing(section)
                },
                onClickSecondButton = {
                    closeDialog()
                    onSelectResetInstallation()
                }
            )
        )
    }

    /**
     * Toggles one free device and keeps selectedAll and the button label in step with the
     * selection.
     */
    fun onSelectItemDevice(
        item: DeviceToOnboard
    ) {
        val freeDevices = _sectionList.firstOrNull { it.type == TypeSection.FREE_DEVICES }
        freeDevices?.let { it ->
            val auxList = it.devicesList.toMutableList()

            // indexOf relies on equality of DeviceToOnboard; an item that is not found leaves the
            // list unchanged, but the label is still recomputed.
            val indexSelect = auxList.indexOf(element = item)
            if (indexSelect >= 0) {
                // The toggled item is written back into the copied list so the new state list
                // holds it.
                item.apply { checked = !checked }.also { auxList[indexSelect] = it }
                it.devicesList = auxList.toMutableStateList()
                // selectedAll becomes true only when every free device is checked; an empty list
                // also yields true.
                it.selectedAll = auxList.all { deviceToOnboard -> deviceToOnboard.checked }
            }
            enableMultiOnboarding(enabled = it.devicesList.any { deviceToOnboard -> deviceToOnboard.checked })
        }
    }

    fun onSelectResetInstallation() {
        uiState.value = uiState.value.copy(showResetHelp = true)
    }

    /**
     * With a selection, setup begins with the firmware check; with none, the screen asks to close
     * and hand back a continue-onboarding result.
     */
    fun onSelectSetup() {

        val devicesSelectedToSetup = getDeviceToOnboardingSelectedList()

        if (devicesSelectedToSetup.isNotEmpty()) {
            checkUpdateFirmware(devicesSelectedToSetup)
        } else {
            uiState.value = uiState.value.copy(
                closeActivityAfterContinue = true,
                continueIntent = Intent().putExtra(
                    "continue_after_multi_onboarding", NextOnboarding.CONTINUE_ONBOARDING.value
                )
            )
        }
    }

    /**
     * Does nothing unless skipSetupEnabled is set in the current state; otherwise it asks to close
     * with a skip result.
     */
    fun onSelectSkipSetup() {
        if (uiState.value.skipSetupEnabled) {
            // Intent result skip onboarding
            uiState.value = uiState.value.copy(
                closeActivityAfterContinue = true,
                continueIntent = Intent().putExtra(
                    "continue_after_multi_onboarding", NextOnboarding.SKIP.value
                )
            )
        }
    }
}
