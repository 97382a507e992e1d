/*
 * Loads one device's Wi-Fi, Ethernet, Art-Net/DMX and OSC settings into a single screen state,
 * tracks the user's edits against the values first loaded, and writes changed sections back after
 * the user confirms. Loading starts in init on the IO dispatcher and fills both the state and the
 * four initial* snapshots; dataLoaded turns true only after all three loaders return, and that
 * gates every change comparison. Edit methods replace one section of the state through copy, and
 * validate* methods put a field back to its snapshot value, or a fixed default, when its check
 * fails. save asks for confirmation, then actuallySave runs the network, Art-Net/DMX and OSC saves
 * in that order and leaves the screen only if all three return true.
 */
package com.dorvonix.feature.device.settings.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.android.app.entity.NetworksStatusEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LogRepository
import com.dorvonix.R
import com.dorvonix.base.ComposeViewModel
import com.dorvonix.common.ResourceProvider
import com.dorvonix.entities.responses.TResult
import com.dorvonix.feature.device.settings.mappers.MediaLightControlUiMapper
import com.dorvonix.feature.device.settings.mappers.NetworkConfigUiMapper
import com.dorvonix.feature.device.settings.models.AdvancedSettingsNavAction
import com.dorvonix.feature.device.settings.models.AdvancedSettingsState
import com.dorvonix.feature.device.settings.models.ArtNetDmxConfigState
import com.dorvonix.feature.device.settings.models.ArtNetModel
import com.dorvonix.feature.device.settings.models.EthernetConfigState
import com.dorvonix.feature.device.settings.models.OscConfigState
import com.dorvonix.feature.device.settings.models.WifiConfigState
import com.dorvonix.feature.device.settings.validators.ArtNetDmxSettingsValidator
import com.dorvonix.mappers.ObjectMapper
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.models.dialogs.MainDialogData
import com.dorvonix.network.device.models.DorvonixResult
import com.dorvonix.network.device.repository.MediaLightControlLocalRepository
import com.dorvonix.repository.DeviceNetworkConfigRepository
import com.dorvonix.ui.components.dialogs.BaseDialogType
import com.dorvonix.utility.NetworkUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The device is found by the MAC stored in the SavedStateHandle under DEVICE_MAC; if that entry is
 * missing, an empty string is passed to the lookup instead.
 */
@HiltViewModel
class AdvancedSettingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val installationRepository: InstallationRepository,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val deviceNetworkRepository: DeviceNetworkConfigRepository,
    private val logRepository: LogRepository,
    private val resourceProvider: ResourceProvider,
    private val networkUtils: NetworkUtils,
    private val networkConfigUiMapper: NetworkConfigUiMapper,
    private val artNetDmxSettingsValidator: ArtNetDmxSettingsValidator,
    private val mediaLightControlLocalRepository: MediaLightControlLocalRepository,
    private val objectMapper: ObjectMapper,
    private val mediaLightControlUiMapper: MediaLightControlUiMapper,
) : ComposeViewModel() {

    companion object {
        private const val TAG = "AdvancedSettingsViewModel"
        /**
         * Fallback for the IP address, subnet mask and gateway fields alike, used whenever no
         * snapshot was loaded for the interface.
         */
        const val DEFAULT_IP = "0.0.0.0"

        /**
         * Key read from SavedStateHandle once, at construction, to get the device MAC.
         */
        private const val DEVICE_MAC = "DEVICE_MAC"
    }

    private val deviceMac = savedStateHandle.get<String>(DEVICE_MAC)
    /**
     * Assigned only after a successful lookup in loadData; while it is null, actuallySave returns
     * at once and saves nothing.
     */
    private var device: DorvonixDeviceEntity? = null

    /**
     * Snapshots are assigned only on a successful load. They serve as the baseline for change
     * detection and as the restore values for DHCP toggles and failed validations.
     */
    internal var initialWifiConfigState: WifiConfigState? = null
    internal var initialEthernetConfigState: EthernetConfigState? = null
    internal var initialArtNetDmxConfigState: ArtNetDmxConfigState? = null
    internal var initialOscConfigState: OscConfigState? = null

    /**
     * Stays false forever when the device lookup fails, so settingsHaveChanged then emits nothing,
     * saveButtonEnabled never emits, and handleBackNavigation sees no changes.
     */
    internal var dataLoaded: Boolean = false

    private val _deviceName = MutableStateFlow("")
    val deviceName = _deviceName.asStateFlow()

    private val _state = MutableStateFlow(AdvancedSettingsState())
    val state: StateFlow<AdvancedSettingsState> = _state.asStateFlow()

    // Only compares against the initial configuration once everything has been loaded
    private val settingsHaveChanged: Flow<Boolean> = state
        .filter { dataLoaded }
        .map {
            // A section counts as changed when it is not equal to its snapshot under the state
            // types' equals. Turning an edit back into the loaded value therefore clears the flag
            // only if equality compares field values.
            it.wifiConfigState != initialWifiConfigState ||
                    it.ethernetConfigState != initialEthernetConfigState ||
                    it.artNetDmxConfigState != initialArtNetDmxConfigState ||
                    it.oscConfigState != initialOscConfigState
        }

    /**
     * Shared eagerly so handleBackNavigation can read the latest flag synchronously. It starts at
     * false, so before loading finishes, leaving the screen shows no warning.
     */
    private val settingsHaveChangedState: StateFlow<Boolean> = settingsHaveChanged.stateIn(
        viewModelScope, SharingStarted.Eagerly, false
    )

    /**
     * Cold flow: each collector runs its own filter and map on state. The lambda reads state.value
     * for validity, so all six address fields and all four Art-Net fields must pass, even for
     * sections the user did not touch or has disabled.
     */
    val saveButtonEnabled: Flow<Boolean> = settingsHaveChanged.map {
        it && areNetworkSettingsValid() && areArtNetDmxSettingsValid()
    }

    init {
        // Repository calls run off the main thread. The state is updated from here through
        // MutableStateFlow.value, which StateFlow allows from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            loadData()
        }
    }

    // Data loading

    private suspend fun loadData() {
        // The loader stays visible until every load has returned or the lookup has come back
        // empty.
        showLoader()

        // When no device matches, the method hides the loader and returns before dataLoaded is
        // set.
        val device = installationRepository.getDeviceByMac(deviceMac.orEmpty())
            ?: run {
                hideLoader()
                return
            }

        this.device = device
        _deviceName.value = device.deviceName

        // The loaders run one after another, and each handles its own failure by logging and
        // returning. A failure in the network load does not stop the Art-Net/DMX or OSC loads.
        loadNetworkData(device)

        loadArtNetDmx(device)

        loadOsc(device)

        // Set even if some loaders failed; the sections that failed keep their default state and a
        // null snapshot.
        dataLoaded = true

        hideLoader()
    }

    private suspend fun loadNetworkData(device: DorvonixDeviceEntity) {
        // If the entity cannot be mapped to a network device, the method returns without a log
        // entry, and both network snapshots stay null.
        val dev = networkDeviceMapper.toNetworkDevice(device) ?: return
        when (val result = deviceNetworkRepository.getNetworkStatus(dev)) {
            is TResult.Success -> {
                // The station part of the status becomes the Wi-Fi section and the ethernet part
                // the Ethernet section. The snapshot and the state get the same objects, so they
                // start out equal.
                val wifi = networkConfigUiMapper.createWifiConfigState(result.value.station)
                val eth = networkConfigUiMapper.createEthernetConfigState(result.value.ethernet)
                initialWifiConfigState = wifi
                initialEthernetConfigState = eth
                // Copies the current value so the Art-Net/DMX and OSC sections, which may already
                // be loaded, are kept.
                _state.value = _state.value.copy(
                    wifiConfigState = wifi,
                    ethernetConfigState = eth,
                )
            }

            is TResult.Failure -> {
                // The state keeps the defaults from AdvancedSettingsState() for both network
                // sections; no dialog is shown to the user.
                logRepository.tag(TAG).e("Failure when retrieving the network status: ${result.value.message}")
            }
        }
    }

    /**
     * If this load fails, initialArtNetDmxConfigState stays null. The non-null current state then
     * never equals it, so the section always counts as changed and is sent again on save. loadOsc
     * behaves the same way; after a failed loadNetworkData the network sections also count as
     * changed, but saveNetworkConfig does not send them.
     */
    private suspend fun loadArtNetDmx(twDevice: DorvonixDeviceEntity) {
        // A null mapping skips the load silently, with the same outcome as a failed load: the
        // snapshot stays null.
        val device = objectMapper.toDevice(twDevice) ?: return
        when (val result = mediaLightControlLocalRepository.getArtNetConfig(device)) {
            is DorvonixResult.Success -> {
                val artNetDmx = mediaLightControlUiMapper.createState(result.value)
                initialArtNetDmxConfigState = artNetDmx
                _state.value = _state.value.copy(
                    artNetDmxConfigState = artNetDmx,
                )
            }

            is DorvonixResult.Failure -> {
                logRepository.tag(TAG).e("Failure when retrieving the artnet config: ${result.value}")
            }
        }
    }

    /**
     * Same flow as loadArtNetDmx, using getOsc and the OSC snapshot.
     */
    private suspend fun loadOsc(twDevice: DorvonixDeviceEntity) {
        val device = objectMapper.toDevice(twDevice) ?: return
        when (val result = mediaLightControlLocalRepository.getOsc(device)) {
            is DorvonixResult.Success -> {
                val osc = mediaLightControlUiMapper.createState(result.value)
                initialOscConfigState = osc
                _state.value = _state.value.copy(
                    oscConfigState = osc,
                )
            }

            is DorvonixResult.Failure -> {
                logRepository.tag(TAG).e("Failure when retrieving the osc config: ${result.value}")
            }
        }
    }

    // Editing

    fun changeWifiDhcp(value: Boolean) {
        updateUiWifiConfig(
            state.value.wifiConfigState.copy(
                dhcpEnabled = value,
                ipAddress = initialWifiConfigState?.ipAddress ?: DEFAULT_IP,
                subnetMask = initialWifiConfigState?.subnetMask ?: DEFAULT_IP,
                gatewayAddress = initialWifiConfigState?.gatewayAddress ?: DEFAULT_IP,
            )
        )
    }

    /**
     * The raw text is stored unchecked; it is checked only when validateWifiIpAddress runs, or
     * when the save button state is worked out.
     */
    fun changeWifiIpAddress(value: String) =
        updateUiWifiConfig(state.value.wifiConfigState.copy(ipAddress = value))

    fun changeWifiSubnetMask(value: String) =
        updateUiWifiConfig(state.value.wifiConfigState.copy(subnetMask = value))

    fun changeWifiGatewayAddress(value: String) =
        updateUiWifiConfig(state.value.wifiConfigState.copy(gatewayAddress = value))

    /**
     * Same reset rule as changeWifiDhcp, applied to the Ethernet snapshot.
     */
    fun changeEthDhcp(value: Boolean) {
        updateUiEthConfig(
            state.value.ethernetConfigState.copy(
                dhcpEnabled = value,
                ipAddress = initialEthernetConfigState?.ipAddress ?: DEFAULT_IP,
                subnetMask = initialEthernetConfigState?.subnetMask ?: DEFAULT_IP,
                gatewayAddress = initialEthernetConfigState?.gatewayAddress ?: DEFAULT_IP,
            )
        )
    }

    fun changeEthIpAddress(value: String) =
        updateUiEthConfig(state.value.ethernetConfigState.copy(ipAddress = value))

    fun changeEthSubnetMask(value: String) =
        updateUiEthConfig(state.value.ethernetConfigState.copy(subnetMask = value))

    fun changeEthGatewayAddress(value: String) =
        updateUiEthConfig(state.value.ethernetConfigState.copy(gatewayAddress = value))

    /**
     * The disclaimer only informs the user: the state changes whether or not the dialog is
     * dismissed, and disabling shows nothing.
     */
    fun changeArtNetEnabled(value: Boolean) {
        // Warn the user about the feature when it gets enabled
        if (value) {
            showFeatureDisclaimerPopup()
        }
        // Either toggle resets net, subNet and universe to the snapshot or 0, the model to the
        // snapshot or BASIC_8BIT, and the DMX address to the snapshot or 1.
        _state.value = state.value.copy(
            artNetDmxConfigState = state.value.artNetDmxConfigState.copy(
                enabled = value,
                net = initialArtNetDmxConfigState?.net ?: 0,
                subNet = initialArtNetDmxConfigState?.subNet ?: 0,
                universe = initialArtNetDmxConfigState?.universe ?: 0,
                model = initialArtNetDmxConfigState?.model ?: ArtNetModel.BASIC_8BIT,
                dmxAddress = initialArtNetDmxConfigState?.dmxAddress ?: 1,
            )
        )
    }

    /**
     * Nullable so an emptied input can be held; validateArtNetNet and areArtNetDmxSettingsValid
     * decide what null means.
     */
    fun changeArtNetNet(value: Int?) {
        _state.value = state.value.copy(
            artNetDmxConfigState = state.value.artNetDmxConfigState.copy(net = value)
        )
    }

    fun changeArtNetSubNet(value: Int?) {
        _state.value = state.value.copy(
            artNetDmxConfigState = state.value.artNetDmxConfigState.copy(subNet = value)
        )
    }

    fun changeArtNetUniverse(value: Int?) {
        _state.value = state.value.copy(
            artNetDmxConfigState = state.value.artNetDmxConfigState.copy(universe = value)
        )
    }

    fun changeArtNetModel(value: ArtNetModel) {
        _state.value = state.value.copy(
            artNetDmxConfigState = state.value.artNetDmxConfigState.copy(model = value)
        )
    }

    fun changeDmxAddress(value: Int?) {
        _state.value = state.value.copy(
            artNetDmxConfigState = state.value.artNetDmxConfigState.copy(dmxAddress = value)
        )
    }

    /**
     * Unlike changeArtNetEnabled, only the enabled flag changes; the other OSC fields keep their
     * edits.
     */
    fun changeOscEnabled(value: Boolean) {
        // Warn the user about the feature when it gets enabled
        if (value) {
            showFeatureDisclaimerPopup()
        }
        _state.value = state.value.copy(
            oscConfigState = state.value.oscConfigState.copy(enabled = value)
        )
    }

    // Validation

    fun validateWifiIpAddress() {
        if (networkUtils.isValidIpAddress(state.value.wifiConfigState.ipAddress)) return
        updateUiWifiConfig(
            state.value.wifiConfigState.copy(
                ipAddress = initialWifiConfigState?.ipAddress ?: DEFAULT_IP,
            )
        )
    }

    /**
     * The subnet mask is checked with the same isValidIpAddress test as an address.
     */
    fun validateWifiSubnetMask() {
        if (networkUtils.isValidIpAddress(state.value.wifiConfigState.subnetMask)) return
        updateUiWifiConfig(
            state.value.wifiConfigState.copy(
                subnetMask = initialWifiConfigState?.subnetMask ?: DEFAULT_IP,
            )
        )
    }

    /**
     * Same rule for the gateway field: keep it if valid, else the snapshot or DEFAULT_IP.
     */
    fun validateWifiGatewayAddress() {
        if (networkUtils.isValidIpAddress(state.value.wifiConfigState.gatewayAddress)) return
        updateUiWifiConfig(
            state.value.wifiConfigState.copy(
                gatewayAddress = initialWifiConfigState?.gatewayAddress ?: DEFAULT_IP,
            )
        )
    }

    /**
     * Ethernet counterpart of validateWifiIpAddress, restoring from the Ethernet snapshot.
     */
    fun validateEthIpAddress() {
        if (networkUtils.isValidIpAddress(state.value.ethernetConfigState.ipAddress)) return
        updateUiEthConfig(
            state.value.ethernetConfigState.copy(
                ipAddress = initialEthernetConfigState?.ipAddress ?: DEFAULT_IP,
            )
        )
    }

    /**
     * Ethernet subnet mask, restored the same way when the check fails.
     */
    fun validateEthSubnetMask() {
        if (networkUtils.isValidIpAddress(state.value.ethernetConfigState.subnetMask)) return
        updateUiEthConfig(
            state.value.ethernetConfigState.copy(
                subnetMask = initialEthernetConfigState?.subnetMask ?: DEFAULT_IP,
            )
        )
    }

    /**
     * Ethernet gateway, restored the same way when the check fails.
     */
    fun validateEthGatewayAddress() {
        if (networkUtils.isValidIpAddress(state.value.ethernetConfigState.gatewayAddress)) return
        updateUiEthConfig(
            state.value.ethernetConfigState.copy(
                gatewayAddress = initialEthernetConfigState?.gatewayAddress ?: DEFAULT_IP,
            )
        )
    }

    /**
     * A rejected net, including null if the validator rejects it, becomes the snapshot value or 0,
     * the same default that changeArtNetEnabled uses.
     */
    fun validateArtNetNet() {
        if (artNetDmxSettingsValidator.isValidNet(state.value.artNetDmxConfigState.net)) return
        _state.value = state.value.copy(
            artNetDmxConfigState = state.value.artNetDmxConfigState.copy(
                net = initialArtNetDmxConfigState?.net ?: 0,
            )
        )
    }

    /**
     * Sub-net follows the same rule, with a fallback of 0.
     */
    fun validateArtNetSubNet() {
        if (artNetDmxSettingsValidator.isValidSubNet(state.value.artNetDmxConfigState.subNet)) return
        _state.value = state.value.copy(
            artNetDmxConfigState = state.value.artNetDmxConfigState.copy(
                subNet = initialArtNetDmxConfigState?.subNet ?: 0,
            )
        )
    }

    /**
     * Universe follows the same rule, with a fallback of 0.
     */
    fun validateArtNetUniverse() {
        if (artNetDmxSettingsValidator.isValidUniverse(state.value.artNetDmxConfigState.universe)) return
        _state.value = state.value.copy(
            artNetDmxConfigState = state.value.artNetDmxConfigState.copy(
                universe = initialArtNetDmxConfigState?.universe ?: 0,
            )
        )
    }

    /**
     * The DMX fallback is 1, not 0, which matches the default in changeArtNetEnabled.
     */
    fun validateDmxAddress() {
        if (artNetDmxSettingsValidator.isValidDmxAddress(state.value.artNetDmxConfigState.dmxAddress)) return
        _state.value = state.value.copy(
            artNetDmxConfigState = state.value.artNetDmxConfigState.copy(
                dmxAddress = initialArtNetDmxConfigState?.dmxAddress ?: 1,
            )
        )
    }

    // Saving/navigating back

    fun save() {
        // Nothing is written until OK is pressed. OK hides the dialog before saving starts; Cancel
        // only hides it and leaves the edits in place.
        showDialog(
            MainDialogData(
                type = BaseDialogType.DOUBLE_BUTTON,
                dialogTitle = resourceProvider.getString(R.string.global_warning),
                dialogMessage = resourceProvider.getString(
                    com.dorvonix.feature.device.settings.R.string.advancedSettings_confirm_text
                ),
                firstButtonText = resourceProvider.getString(R.string.global_ok),
                secondButtonText = resourceProvider.getString(R.string.global_cancel),
                onClickFirstButton = {
                    hideDialog()
                    actuallySave()
                },
                onClickSecondButton = {
                    hideDialog()
                },
            )
        )
    }

    private fun actuallySave() {
        // Without a loaded device, nothing runs and no loader is shown.
        val twDevice = device ?: return
        // Runs on viewModelScope's default dispatcher; the suspend save calls do the device I/O.
        viewModelScope.launch {
            showLoader()
            // All three saves always run in turn, even after an earlier one fails, because each
            // result is stored before any is checked.
            val netSuccess = saveNetworkConfig(twDevice)
            val artNetSuccess = saveArtNetDmxConfig(twDevice)
            val oscSuccess = saveOscConfig(twDevice)

            // On any failure the screen stays open with the edits kept. The Art-Net/DMX and OSC
            // failures have already shown their own error dialog, while a network mapping failure
            // shows none.
            if (netSuccess && artNetSuccess && oscSuccess) {
                navigateTo(AdvancedSettingsNavAction.GoBackToObjects)
            }
            // Runs on both paths, after any navigation request, so the loader never stays up.
            hideLoader()
        }
    }

    private suspend fun saveNetworkConfig(dev: DorvonixDeviceEntity): Boolean {
        // An unmappable device makes the whole save report failure, without a dialog.
        val device = networkDeviceMapper.toNetworkDevice(dev) ?: return false
        // A null snapshot means the section was never loaded, so it is never sent here, unlike in
        // settingsHaveChanged.
        val wifiChanged = initialWifiConfigState != null &&
                state.value.wifiConfigState != initialWifiConfigState
        val ethernetChanged = initialEthernetConfigState != null &&
                state.value.ethernetConfigState != initialEthernetConfigState

        // Only changed sections are filled in; an unchanged interface is sent as null. Nothing is
        // sent if neither changed.
        if (wifiChanged || ethernetChanged) {
            // The call's result is not checked, so the method returns true whenever the mapping
            // succeeded.
            deviceNetworkRepository.setNetworkConfig(
                device = device,
                data = NetworksStatusEntity(
                    station = if (wifiChanged) {
                        networkConfigUiMapper.createStationEntity(state.value.wifiConfigState)
                    } else null,
                    ethernet = if (ethernetChanged) {
                        networkConfigUiMapper.createEthernetEntity(state.value.ethernetConfigState)
                    } else null,
                )
            )
        }
        return true
    }

    private suspend fun saveArtNetDmxConfig(dev: DorvonixDeviceEntity): Boolean {
        // A null snapshot makes any current state count as changed, so the section is written.
        val configHasChanged = state.value.artNetDmxConfigState != initialArtNetDmxConfigState

        if (configHasChanged) {
            // A mapping failure returns false without showing the error dialog.
            val device = objectMapper.toDevice(dev) ?: return false
            val artNetDmx = mediaLightControlUiMapper.createEntity(state.value.artNetDmxConfigState)
            when (mediaLightControlLocalRepository.setArtNetConfig(
                device,
                dev.deviceName,
                artNetDmx
            )) {
                is DorvonixResult.Success -> return true
                is DorvonixResult.Failure -> {
                    // After the dialog, control leaves the when and reaches the final return
                    // false.
                    showDialog(
                        MainDialogData(
                            type = BaseDialogType.SINGLE_BUTTON,
                            dialogTitle = resourceProvider.getString(R.string.global_warning),
                            dialogMessage = resourceProvider.getString(R.string.global_error),
                            firstButtonText = resourceProvider.getString(R.string.global_ok),
                            onClickFirstButton = {
                                hideDialog()
                            },
                        )
                    )
                }
            }
        } else {
            return true
        }

        // Reached only through the Failure branch above.
        return false
    }

    private suspend fun saveOscConfig(dev: DorvonixDeviceEntity): Boolean {
        // Same flow as saveArtNetDmxConfig, applied to the OSC section and setOsc.
        val configHasChanged = state.value.oscConfigState != initialOscConfigState

        if (configHasChanged) {
            // Mapping failure: false, no dialog.
            val device = objectMapper.toDevice(dev) ?: return false
            val osc = mediaLightControlUiMapper.createEntity(state.value.oscConfigState)
            when (mediaLightControlLocalRepository.setOsc(device, dev.deviceName, osc)) {
                is DorvonixResult.Success -> return true
                is DorvonixResult.Failure -> {
                    // Error dialog, then the final return false.
                    showDialog(
                        MainDialogData(
                            type = BaseDialogType.SINGLE_BUTTON,
                            dialogTitle = resourceProvider.getString(R.string.global_warning),
                            dialogMessage = resourceProvider.getString(R.string.global_error),
                            firstButtonText = resourceProvider.getString(R.string.global_ok),
                            onClickFirstButton = {
                                hideDialog()
                            },
                        )
                    )
                }
            }
        } else {
            return true
        }

        return false
    }

    fun handleBackNavigation() {
        // Reads the eagerly shared value, which stays false until loading has finished.
        val settingsHaveBeenModified = settingsHaveChangedState.value

        if (!settingsHaveBeenModified) {
            navigateTo(AdvancedSettingsNavAction.GoBack)
            return
        }
        // OK leaves the screen without saving and discards the edits; Cancel keeps the user on the
        // screen.
        showDialog(
            MainDialogData(
                type = BaseDialogType.DOUBLE_BUTTON,
                dialogTitle = resourceProvider.getString(R.string.global_warning),
                dialogMessage = resourceProvider.getString(
                    com.dorvonix.feature.device.settings.R.string.advancedSettings_back,
                ),
                firstButtonText = resourceProvider.getString(R.string.global_ok),
                secondButtonText = resourceProvider.getString(R.string.global_cancel),
                onClickFirstButton = {
                    hideDialog()
                    navigateTo(AdvancedSettingsNavAction.GoBack)
                },
                onClickSecondButton = {
                    hideDialog()
                },
            )
        )
    }

    // Helper methods

    private fun updateUiWifiConfig(value: WifiConfigState) {
        // Swaps in only the Wi-Fi section and keeps the rest of the current state.
        _state.value = state.value.copy(wifiConfigState = value)
    }

    private fun updateUiEthConfig(value: EthernetConfigState) {
        // Swaps in only the Ethernet section and keeps the rest of the current state.
        _state.value = state.value.copy(ethernetConfigState = value)
    }

    /**
     * A single-button notice with no title; shown each time Art-Net or OSC is switched on.
     */
    private fun showFeatureDisclaimerPopup() =
        showDialog(
            MainDialogData(
                type = BaseDialogType.SINGLE_BUTTON,
                dialogMessage = resourceProvider.getString(R.string.feature_disclaimer),
                firstButtonText = resourceProvider.getString(R.string.global_ok),
                onClickFirstButton = {
                    hideDialog()
                },
            )
        )

    /**
     * All four checks must pass, whether or not Art-Net is enabled.
     */
    internal fun areArtNetDmxSettingsValid() =
        with(state.value.artNetDmxConfigState) {
            return@with artNetDmxSettingsValidator.isValidNet(net) &&
                    artNetDmxSettingsValidator.isValidSubNet(subNet) &&
                    artNetDmxSettingsValidator.isValidUniverse(universe) &&
                    artNetDmxSettingsValidator.isValidDmxAddress(dmxAddress)
        }

    /**
     * Six checks over both interfaces, run regardless of their DHCP flags; one failing field on
     * either side makes the whole result false.
     */
    internal fun areNetworkSettingsValid() =
        with(state.value.wifiConfigState) {
            return@with networkUtils.isValidIpAddress(ipAddress) &&
                    networkUtils.isValidIpAddress(subnetMask) &&
                    networkUtils.isValidIpAddress(gatewayAddress)
        } && with(state.value.ethernetConfigState) {
            return@with networkUtils.isValidIpAddress(ipAddress) &&
                    networkUtils.isValidIpAddress(subnetMask) &&
                    networkUtils.isValidIpAddress(gatewayAddress)
        }
}
