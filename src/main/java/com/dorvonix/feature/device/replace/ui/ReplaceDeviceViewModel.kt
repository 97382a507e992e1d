/*
 * Lets the user pick a device to take an old device's place inside a group object, then runs the
 * replacement and reports the outcome in dialogs. The group object UUID and the old device's MAC
 * come from saved state. On creation the group is fetched and the candidate list is built once
 * into a state flow the UI observes. Selecting an item shows a confirmation dialog, and confirming
 * calls replaceDevice, which shows a progress dialog followed by a success or error dialog. The
 * group fetched in init is shared state: both loading and replacing stop quietly while it is null.
 */
package com.dorvonix.feature.device.replace.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ext.filterSortToShow
import com.android.app.repository.DeviceRepository
import com.android.app.repository.InstallationRepository
import com.android.app.repository.UserRepository
import com.android.app.usecase.installations.objects.GetObjectUseCase
import com.dorvonix.R
import com.dorvonix.base.ComposeViewModel
import com.dorvonix.common.ResourceProvider
import com.dorvonix.entities.responses.isSuccess
import com.dorvonix.feature.device.replace.mapper.ReplaceDeviceUiMapper
import com.dorvonix.feature.device.replace.models.ReplaceDeviceItem
import com.dorvonix.feature.device.replace.models.ReplaceDeviceNavAction
import com.dorvonix.feature.device.replace.usecase.ReplaceDeviceUseCase
import com.dorvonix.models.dialogs.MainDialogData
import com.dorvonix.ui.components.dialogs.BaseDialogType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class ReplaceDeviceViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val deviceRepository: DeviceRepository,
    private val getObjectUseCase: GetObjectUseCase,
    private val replaceDeviceUseCase: ReplaceDeviceUseCase,
    private val installationsRepository: InstallationRepository,
    private val userRepository: UserRepository,
    private val resourceProvider: ResourceProvider,
    private val replaceDeviceUiMapper: ReplaceDeviceUiMapper
) : ComposeViewModel() {

    /**
     * Both values are read once at construction with the keys from the companion object and are
     * null when a key is absent.
     */
    private val objectUuid: String? = savedStateHandle[OBJECT_UUID]
    private val oldDeviceMac: String? = savedStateHandle[DEVICE_MAC]

    /**
     * Set only in init; if the fetch yields null or has not finished yet, loadDevices and
     * replaceDevice return without doing anything.
     */
    private var groupObject: DorvonixDeviceEntity? = null

    private val _devicesList = MutableStateFlow<List<ReplaceDeviceItem>>(emptyList())
    val devicesList: StateFlow<List<ReplaceDeviceItem>> = _devicesList.asStateFlow()

    init {
        // The group must be fetched before loadDevices runs, because loadDevices returns early
        // without it, so both steps run in order inside one coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            groupObject = getObjectUseCase.execute(objectUuid)
            loadDevices()
        }
    }

    private suspend fun loadDevices() {
        val group = groupObject ?: return
        // A null at any step of this chain (old device, then selected installation) ends the load,
        // and the list keeps its initial empty value.
        val device = installationsRepository.getDeviceByMac(oldDeviceMac ?: "") ?: return
        val userInstallationUuid = userRepository.getSelectedInstallationUuidNoFlow() ?: return
        // Candidates come from the selected installation; each one kept by the filters below is
        // paired with the cached summary looked up by its own MAC to build its UI item.
        val objects = installationsRepository.getInstallationObjectsByInstallationUuidNoDeleted(userInstallationUuid)
        // Only plain devices that can take the old device's place are offered
        _devicesList.emit(
            objects.filterSortToShow()
                .filter { !it.isGroup && !it.isPro }
                .filter { replaceDeviceUseCase.canReplace(device, it, group) }
                .map { replaceDeviceUiMapper.getDevice(it, deviceRepository.getDeviceSummaryCached(it.macAddress)) }
                .toList()
        )
    }

    private fun replaceDevice(device: DorvonixDeviceEntity, oldDevice: DorvonixDeviceEntity) {
        val group = groupObject ?: return
        viewModelScope.launch {
            showDialog(
                MainDialogData(
                    type = BaseDialogType.PROGRESS_TEXT,
                    dialogTextProgress = resourceProvider.getString(R.string.replace_device_progress)
                )
            )
            val result = replaceDeviceUseCase.replace(oldDevice, device, group)
            Timber.tag(TAG).d("Replace result: $result")
            // On success, OK closes the dialog and navigates back; on failure it only closes the
            // dialog, so the user stays on the list and can pick again.
            showDialog(
                if (result.isSuccess()) {
                    // The spread array supplies the old device's name as the first format argument
                    // and the new device's name as the second.
                    MainDialogData(
                        type = BaseDialogType.SINGLE_BUTTON,
                        dialogTitle = resourceProvider.getString(R.string.replace_device_completed_title),
                        dialogMessage = resourceProvider.getString(R.string.replace_device_completed, *arrayOf(oldDevice.deviceName, device.deviceName)),
                        firstButtonText = resourceProvider.getString(android.R.string.ok),
                        onClickFirstButton = {
                            hideDialog()
                            navigateTo(ReplaceDeviceNavAction.GoBack)
                        }
                    )
                } else {
                    MainDialogData(
                        type = BaseDialogType.SINGLE_BUTTON,
                        dialogTitle = resourceProvider.getString(R.string.global_warning),
                        dialogMessage = resourceProvider.getString(R.string.replace_device_error),
                        firstButtonText = resourceProvider.getString(android.R.string.ok),
                        onClickFirstButton = { hideDialog() }
                    )
                }
            )
        }
    }

    /**
     * Both devices are fetched again by MAC rather than taken from the item, and a failed lookup
     * for either ends the coroutine before any dialog appears.
     */
    fun onDeviceSelected(value: ReplaceDeviceItem) {
        viewModelScope.launch {
            val oldDevice = installationsRepository.getDeviceByMac(oldDeviceMac ?: "") ?: return@launch
            val device = installationsRepository.getDeviceByMac(value.macAddress) ?: return@launch
            // Confirming hides this dialog and then calls replaceDevice with the entities fetched
            // above; cancelling only hides it.
            showDialog(
                MainDialogData(
                    type = BaseDialogType.DOUBLE_BUTTON,
                    dialogTitle = resourceProvider.getString(R.string.logout_confirm),
                    dialogMessage = resourceProvider.getString(R.string.replace_device_confirm, *arrayOf(oldDevice.deviceName, device.deviceName)),
                    firstButtonText = resourceProvider.getString(android.R.string.ok),
                    secondButtonText = resourceProvider.getString(R.string.global_cancel),
                    onClickFirstButton = {
                        hideDialog()
                        replaceDevice(device, oldDevice)
                    },
                    onClickSecondButton = { hideDialog() }
                )
            )
        }
    }

    companion object {
        private const val TAG = "ReplaceDeviceViewModel"

        /**
         * Key names under which the caller's arguments are expected in saved state.
         */
        private const val DEVICE_MAC = "DEVICE_MAC"
        private const val OBJECT_UUID = "OBJECT_UUID"
    }
}
