/*
 * Collects device emissions, storing each as the model's selected device before gathering cached
 * summaries for it and for the music device, plus the content-creator permission, then passing all
 * three to loadData.
 */
package com.android.app.ui.view.controlcentre.settings

import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.flow.FlowCollector

/** [FlowCollector] used in [SettingsViewModel]'s init to load the selected device's data into the VM. */
internal class InitDeviceCollector<T>(private val model: SettingsViewModel) : FlowCollector<DorvonixDeviceEntity> {
    override suspend fun emit(device: DorvonixDeviceEntity) {
        model.selectedDevice = device
        val dorvonixMusic = model.deviceRepository.getDorvonixMusic()
        val summary = model.deviceRepository.getDeviceSummaryCached(device.macAddress)
        val musicSummary = model.deviceRepository.getDeviceSummaryCached(dorvonixMusic?.macAddress.orEmpty())
        // A null permissions result or a null flag counts as false.
        val contentCreator = model.getUserPermissionsUseCase.execute(null)?.contentCreator == true
        model.loadData(summary, musicSummary, contentCreator)
    }
}
