/*
 * Maps each device's MAC address to an effect preview, working on the IO dispatcher. Every device
 * gets an entry. Only devices whose reported LED mode is MOVIE trigger a repository lookup, keyed
 * by that mode's uniqueId; the rest map to null.
 */
package com.android.app.usecase.compileeffects

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.EffectsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetEffectsPreviewUseCase @Inject constructor(
    private val effectsRepository: EffectsRepository
){
    suspend fun execute(
        devices: List<DorvonixDeviceEntity>,
        deviceStatus: Map<String, DeviceSummaryEntity?>
    )= withContext(Dispatchers.IO){
        mutableMapOf<String, EffectsGalleryModelFrameBuffer?>().apply {
            devices.forEach {device ->
                val ledMode = deviceStatus[device.macAddress]?.ledMode
                if(ledMode != null && ledMode.mode == DeviceLedModeEntity.Mode.MOVIE){
                    val uniqueId = ledMode.uniqueId
                    val preview = effectsRepository.getEffectPreview(device, uniqueId)
                    // Devices sharing a MAC address overwrite each other, so the last one in the
                    // list wins.
                    put(device.macAddress, preview)
                } else {
                    put(device.macAddress, null)
                }
            }
        }
    }
}
