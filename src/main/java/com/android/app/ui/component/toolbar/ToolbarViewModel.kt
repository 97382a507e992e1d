/*
 * Merges two device-connection flows from DeviceRepository into one stream of (selected device,
 * music device, connected flag) triples for the toolbar, exposed both as a Flow and as LiveData.
 * combine emits only after both sources have produced a value, then again whenever either emits.
 */
package com.android.app.ui.component.toolbar

import androidx.lifecycle.asLiveData
import com.android.app.repository.DeviceRepository
import com.android.app.ui.BaseNavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

@HiltViewModel
open class ToolbarViewModel @Inject constructor(
    deviceRepository: DeviceRepository,
) : BaseNavigationViewModel() {
    companion object {
        private const val TAG = "ToolbarViewModel"
    }

    val isDeviceConnected = deviceRepository.selectedDeviceConnection()
        .combine(deviceRepository.musicDeviceConnection()) { hasDeviceConnection, musicDeviceConnection ->
            val isConnected = hasDeviceConnection.first
            val selectedDevice = hasDeviceConnection.second
            val hasOneDeviceConnected = musicDeviceConnection.first
            val musicDevice = musicDeviceConnection.second


            Triple(
                selectedDevice,
                musicDevice,
                isConnected
            )
        }
        .distinctUntilChanged()

    val isDeviceConnectedLivedata = isDeviceConnected.asLiveData()
}
