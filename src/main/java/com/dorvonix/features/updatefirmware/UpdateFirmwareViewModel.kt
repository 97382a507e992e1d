/*
 * Drives a firmware update screen whose state lives in one flow holding the device items, button,
 * labels and close flag. checkData loads the device list and the onboarding flag from navigation
 * arguments and must run before any interaction. The user toggles items; starting the update marks
 * the selected ones as loading, and setupAndStartMultipleUpdate then updates them in parallel
 * batches, calling itself until nothing is loading. Each device either leaves the list on success
 * or stays flagged as an error. At the end, failures are reselected for a retry, or else the
 * screen closes or goes back with a result.
 */
package com.dorvonix.features.updatefirmware

import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.android.app.usecase.UpdateFirmwareUseCase
import com.android.app.usecase.UpdateFirmwareUseCase.UpdateParams
import com.android.app.usecase.UpdateFirmwareUseCase.UpdateParamsTwDeviceNetwork
import com.dorvonix.R
import com.dorvonix.base.BaseViewModel
import com.dorvonix.entities.remote.updatefirmware.UpdateDeviceFirmwareEntity
import com.dorvonix.ext.CoroutinesExt.parallelRun
import com.dorvonix.mappers.DataMapper
import com.dorvonix.mappers.UIMapper
import com.dorvonix.models.ItemDeviceUpdateFirmware
import com.dorvonix.models.UpdateFirmwareUiState
import com.dorvonix.navigation.data.NavigationArguments
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class UpdateFirmwareViewModel @Inject constructor(
    private val uiMapper: UIMapper,
    private val navigationArguments: NavigationArguments,
    private val updateFirmwareUseCase: UpdateFirmwareUseCase,
    private val dataMapper: DataMapper,
) : BaseViewModel() {

    /**
     * Set only in checkData. It picks the network-device update params over the plain ones, and
     * going back with a result over closing the activity.
     */
    private var fromMultipleOnboarding = false

    /**
     * The batch size for each pass of setupAndStartMultipleUpdate. For example, 45 loading devices
     * run as 20, then 20, then 5, because every finished device stops being loading.
     */
    internal val maxUpdateDevice = 20

    val uiState = MutableStateFlow(
        UpdateFirmwareUiState()
    )

    /**
     * Mandatory items can never be toggled, and no item can be toggled while any update in the
     * list is still running.
     */
    private fun canSelectDevice(device: ItemDeviceUpdateFirmware): Boolean =
        !device.disabled &&
                !device.inLoad &&
                uiState.value.itemList.any { it.inLoad }.not() &&
                !device.mandatory

    /**
     * Any item with updateEraseEffect switches the button label. The title is chosen by getTitle
     * from the same two flags.
     */
    private fun checkMandatoryUpdates() {
        val updateList = uiState.value.itemList
        val hasMandatoryUpdate = updateList.any { it.mandatory }
        val hasUpdatePlus23 = updateList.any { it.updateEraseEffect }
        uiState.value = uiState.value.copy(
            thereIsAMandatoryUpdate = hasMandatoryUpdate,
            updateLabel = if (hasUpdatePlus23)
                R.string.update_firmware_ask_multi_update_plus23_confirmAction
            else
                R.string.update_firmware_selected_label,
            resTitleMessage = getTitle(hasMandatoryUpdate, hasUpdatePlus23)
        )
    }

    private fun closeUpdateScreen() {
        // After multi-device onboarding, the screen goes back with a result flag. Otherwise
        // closeActivity is set so the screen closes.
        if (fromMultipleOnboarding) {
            goBack(mapOf("fromUpdateFirmware" to true))
        } else {
            uiState.value = uiState.value.copy(
                closeActivity = true
            )
        }
    }

    /**
     * Runs in a coroutine, so the list is filled after checkData returns. checkMandatoryUpdates
     * reads the list back from uiState, so it must come after the assignment.
     */
    private fun createDeviceList(updateList: List<UpdateDeviceFirmwareEntity>) {
        viewModelScope.launch {
            uiState.value =
                uiState.value.copy(
                    itemList = uiMapper.getDeviceList(updateList).toMutableStateList()
                )
            checkMandatoryUpdates()
        }
    }

    /**
     * Any Throwable from the use case counts as a failure. The result also updates the list, so
     * callers only need the Boolean.
     */
    private suspend fun deviceSingleUpdateFirmware(device: ItemDeviceUpdateFirmware): Boolean {
        val isOk = try {
            // The onboarding path passes the mapped network device. The other path passes device =
            // null with the same MAC address and versions.
            if (fromMultipleOnboarding) {
                updateFirmwareUseCase.updateDeviceFirmware(
                    UpdateParamsTwDeviceNetwork(
                        device = dataMapper.getDorvonixNetworkDevicetoUpdate(device),
                        macAddress = device.macAddress,
                        oldFirmwareVersion = device.oldFirmwareVersion,
                        newFirmwareVersion = device.newFirmwareVersion
                    )
                )
            } else {
                updateFirmwareUseCase.updateDeviceFirmware(
                    UpdateParams(
                        device = null,
                        macAddress = device.macAddress,
                        oldFirmwareVersion = device.oldFirmwareVersion,
                        newFirmwareVersion = device.newFirmwareVersion
                    )
                )
            }
        } catch (t: Throwable) {
            false
        }
        // Either branch ends the item's loading state: success removes the item and failure clears
        // inLoad. This lets the recursive loop in setupAndStartMultipleUpdate reach its end.
        if (isOk) {
            removeDeviceFromList(device)
        } else {
            setErrorDevice(device)
        }
        return isOk
    }

    private fun enableDisableButtonStartUpgrade(enabled: Boolean) {
        uiState.value = uiState.value.copy(
            buttonEnabled = enabled
        )
    }

    /**
     * Items are changed in place, then wrapped in a new state list so the flow emits a new value.
     */
    private fun enableDisableDevices(enabled: Boolean) {
        val currentList = uiState.value.itemList
        currentList.forEach {
            it.disabled = !enabled
        }
        uiState.value = uiState.value.copy(
            itemList = currentList.toMutableStateList()
        )
    }

    /**
     * With a mandatory item and an erase-effect item, the title is title_mandatory_plus23. Without
     * a mandatory item, the plain title is used whatever the erase effect.
     */
    private fun getTitle(hasMandatoryUpdate: Boolean, hasUpdatePlus23: Boolean): Int =
        if (hasMandatoryUpdate) {
            if (hasUpdatePlus23) R.string.update_firmware_title_mandatory_plus23 else R.string.update_firmware_title_mandatory
        } else {
            R.string.update_firmware_title
        }


    /**
     * Uses update, so removals from parallel coroutines in one batch apply to the latest state
     * instead of overwriting each other. Items are matched by id.
     */
    private suspend fun removeDeviceFromList(device: ItemDeviceUpdateFirmware) {
        uiState.update { state ->
            state.copy(
                buttonEnabled = false,
                itemList = state.itemList.filter { it.id != device.id }.toMutableStateList()
            )
        }
    }

    /**
     * Failed items come back selected, enabled and not loading, so the next onSelectStartUpdate
     * picks exactly them again.
     */
    private fun resetAfterErrors() {
        viewModelScope.launch {
            val currentList = uiState.value.itemList
            currentList.filter { it.error }.forEach {
                it.error = true
                it.selected = true
                it.inLoad = false
                it.disabled = false
            }
            val hasMandatoryUpdate = currentList.any { it.mandatory }
            uiState.value = uiState.value.copy(
                buttonEnabled = true,
                thereIsAMandatoryUpdate = hasMandatoryUpdate,
                itemList = currentList.toMutableStateList()
            )
        }
    }

    /**
     * The item is found with indexOf, which relies on equality, so no match changes nothing. A
     * failed item stays disabled until resetAfterErrors enables it again.
     */
    private suspend fun setErrorDevice(device: ItemDeviceUpdateFirmware) {
        val currentList = uiState.value.itemList
        val index = currentList.indexOf(device)
        if (index >= 0) {
            currentList[index].error = true
            currentList[index].inLoad = false
            currentList[index].disabled = true
            uiState.update { state ->
                state.copy(
                    buttonEnabled = false,
                    itemList = state.itemList.toMutableStateList()
                )
            }
        }
    }

    /**
     * Each pass launches on the IO dispatcher, waits for its batch to finish in parallel, then
     * calls itself. The else branch runs only once no item is loading.
     */
    internal fun setupAndStartMultipleUpdate() {
        val devices = uiState.value.itemList.filter { it.inLoad }
        if (devices.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                // Only the first batch is taken here; the remaining loading devices are handled by
                // the next recursive call.
                val chunkedList = devices.take(maxUpdateDevice)
                chunkedList.parallelRun {
                    deviceSingleUpdateFirmware(it)
                }
                setupAndStartMultipleUpdate()
            }
        } else {
            // Devices updated successfully were already removed from the list, so this only counts
            // selected items still shown without an error.
            val successfulDevices =
                uiState.value.itemList.filter { !it.error && !it.inLoad && it.selected }
            val failedDevices = uiState.value.itemList.filter { it.error }
            // The screen closes if any selected item without an error remains. Failures only, with
            // none of those, lead to the retry state.
            if (successfulDevices.isEmpty()) {
                if (failedDevices.isNotEmpty()) {
                    val hasMandatoryUpdate = failedDevices.any { it.mandatory }
                    uiState.value = uiState.value.copy(
                        buttonEnabled = true,
                        thereIsAMandatoryUpdate = hasMandatoryUpdate
                    )
                    // Every failed item is reselected, so pressing start again retries all of
                    // them. Items the user left unselected stay as they are.
                    resetAfterErrors()
                } else {
                    //non dovrebbe succedere mai, no device, no error e non in upload, però nel dubbio chiudiamo la schermata per evitare rimanga in sospeso
                    closeUpdateScreen()
                }
            } else {
                // Devices and the start button are enabled again before the screen closes or goes
                // back.
                enableDisableDevices(true)
                enableDisableButtonStartUpgrade(true)
                closeUpdateScreen()
            }
        }
    }

    /**
     * If the navigation arguments hold no update list, the item list keeps its default from
     * UpdateFirmwareUiState.
     */
    fun checkData() {
        fromMultipleOnboarding = navigationArguments.geUpdateFirmwareFromOnboardinMultiple()
        navigationArguments.getUpdateList()?.let {
            createDeviceList(it)
        }
    }

    /**
     * Does nothing unless the state's canCloseActivity is true.
     */
    fun onSelectClose() {
        if (uiState.value.canCloseActivity) {
            closeUpdateScreen()
        }
    }

    /**
     * The item is replaced with a copy that has its selection flipped and its error cleared. The
     * button is enabled only while some item is selected; for example, deselecting the only
     * selected item disables it.
     */
    fun onSelectDeviceItem(device: ItemDeviceUpdateFirmware) {
        if (canSelectDevice(device)) {
            val currentList = uiState.value.itemList
            val index = currentList.indexOf(device)
            if (index >= 0) {
                val oldDevice = currentList[index]
                currentList[index] = oldDevice.copy(
                    selected = !device.selected,
                    error = false
                )
            }
            uiState.value = uiState.value.copy(
                buttonEnabled = currentList.any { it.selected },
                itemList = currentList
            )
        }
    }

    fun onSelectStartUpdate() {

        // controllino di sicurezza: evita di avviare più volte l'aggiornamento mentre è già in corso
        if(uiState.value.itemList.any { it.inLoad }) return

        // Selected items become loading with their errors cleared. If nothing is selected, the
        // state is left unchanged and no update starts.
        val currentList = uiState.value.itemList
        currentList.forEach {
            if (it.selected) {
                it.inLoad = true
                it.error = false
            }
        }
        if (currentList.any { it.inLoad }) {
            uiState.value = uiState.value.copy(
                buttonEnabled = false,
                itemList = currentList
            )
            setupAndStartMultipleUpdate()
        }

    }
}
