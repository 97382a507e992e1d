/*
 * Runs the firmware check for every device concurrently and keeps only the non-null results, in
 * input order.
 */
package com.android.app.ui.view.main

import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.entities.remote.updatefirmware.UpdateDeviceFirmwareEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun MainViewModel.collectUpdateFirmwareEntities(
    entities: List<DorvonixDeviceEntity>
): List<UpdateDeviceFirmwareEntity> {
    // A failing check cancels the other checks and rethrows from here.
    return coroutineScope {
        entities.map {
            async {
                updateFirmwareEntity(it)
            }
        }.awaitAll().filterNotNull()
    }
}
