/*
 * Declares the suspend operations that read and change a device's live state: its current movie,
 * LED mode, brightness, color and movie list. Reads name the device by an integer id, except the
 * color read, which takes the whole device entity. Every setter takes the device entity first,
 * then the new value, and returns a nullable DeviceCodeEntity.
 */
package com.android.app.datasource

import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceMovieListEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.GenericFilterEntity
import com.android.app.entity.DorvonixDeviceEntity

import java.util.HashMap

import kotlin.Pair

interface DeviceRuntimeDataSource {
    /**
     * Resolves to a summary paired with a map of further summaries keyed by string, or to null.
     */
    suspend fun getRuntimeObjectById(deviceId: Int): Pair<DeviceSummaryEntity, HashMap<String, DeviceSummaryEntity>>?
    suspend fun getCurrentMovieRuntime(remoteId: Int): DeviceMovieEntity?
    suspend fun setCurrentMovieRuntime(
        device: DorvonixDeviceEntity, token: String, entity: String
    ): DeviceCodeEntity?

    suspend fun getLedModeRuntime(remoteId: Int): DeviceLedModeEntity?
    suspend fun setRuntimeLedMode(
        device: DorvonixDeviceEntity, ledMode: DeviceLedModeEntity
    ): DeviceCodeEntity?

    suspend fun setRuntimeBrightness(
        device: DorvonixDeviceEntity, brightness: GenericFilterEntity
    ): DeviceCodeEntity?

    suspend fun getCurrentColorRuntime(device: DorvonixDeviceEntity): DeviceColorConfigEntity?
    suspend fun setRuntimeColor(
        device: DorvonixDeviceEntity, colorConfig: DeviceColorConfigEntity
    ): DeviceCodeEntity?

    suspend fun getMoviesRuntime(remoteId: Int): DeviceMovieListEntity?
}
