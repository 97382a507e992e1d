/*
 * Turns a cloud runtime object into app entities: a device summary plus per-child summaries, the
 * current color, the playing and available movies, playlists and the LED mode. LED mode and
 * filters are delegated to injected mappers and fed from the response status, with an empty
 * StatusRemote standing in when status is null. Timer and music are mapped from
 * default-constructed remote objects, so they never carry values from the response. The class
 * holds no state between calls.
 */
package com.dorvonix.mappers

import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceEffectEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceMovieListEntity
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.ui.ext.hsvToRgb
import com.android.app.ui.ext.toValidMacAddress
import com.dorvonix.entities.playlist.DevicePlaylistEntity
import com.dorvonix.entities.remote.device.DeviceMusicRemote
import com.dorvonix.entities.remote.device.DeviceTimerRemote
import com.dorvonix.entities.remote.runtime.objectdetail.PlaylistRemoteItemEffect
import com.dorvonix.entities.remote.runtime.objectdetail.RuntimeObjectRemote
import com.dorvonix.entities.remote.runtime.objectdetail.StatusRemote

import javax.inject.Inject

import timber.log.Timber

class DeviceSummaryMapper @Inject constructor(
    private val ledModeMapper: DeviceLedModeMapper,
    private val timerMapper: DeviceTimerMapper,
    private val musicMapper: DeviceMusicMapper,
    private val filterMapper: DeviceFilterMapper
) {

    companion object {
        const val TAG = "DeviceSummaryMapper"

    }


    /**
     * Only duration, name and id come from each effect; the two middle constructor arguments are
     * always 0.
     */
    private fun mapEffects(effects: List<PlaylistRemoteItemEffect>): List<DeviceEffectEntity> {
        return effects.map { DeviceEffectEntity(it.duration, 0, 0, it.name, it.id) }
    }

    fun fromRemote(remote: RuntimeObjectRemote): Pair<DeviceSummaryEntity, HashMap<String, DeviceSummaryEntity>> {
        Timber.tag(TAG).d("TEST_RUNTIME >> Fresh from cloud:${remote.status?.brightness} for ${remote.configuration?.name}")
        // Status becomes CLOUD only when online is exactly true; false or null, or a missing
        // status, gives OFFLINE.
        val summaryEntity = DeviceSummaryEntity(
            ledMode = ledModeMapper.fromRemote(remote.status ?: StatusRemote()),
            timer = timerMapper.fromRemote(DeviceTimerRemote()),
            music = musicMapper.fromRemote(DeviceMusicRemote()),
            filters = filterMapper.fromRemote(remote.status ?: StatusRemote()),
            status = remote.status?.online.takeIf { it == true }?.let { DeviceStatus.CLOUD }
                ?: DeviceStatus.OFFLINE,
            installationId = remote.configuration?.installationId
        )

        // Stays empty when status or its devices map is null.
        val childrenSummaries = hashMapOf<String, DeviceSummaryEntity>()

        remote.status?.devices?.forEach {
            // Each child is a copy of the parent summary with only status replaced. Keys are
            // normalised through toValidMacAddress, so two keys that normalise to the same address
            // leave only the later entry.
            childrenSummaries[it.key.toValidMacAddress()] = summaryEntity.copy(
                status = it.value.online.takeIf { it == true }?.let { DeviceStatus.CLOUD }
                    ?: DeviceStatus.OFFLINE
            )
        }

        return Pair(summaryEntity, childrenSummaries)

    }

    fun fromRemoteCurrentColor(remote: RuntimeObjectRemote): DeviceColorConfigEntity {
        // Throws NullPointerException when status or color is missing, so callers must only pass
        // objects that carry a color.
        val currentColor = remote.status!!.color!!
        Timber.tag(TAG)
            .d("ColorDevice readColor fromRemoteCurrentColor received [h,s,v]w -> h:${currentColor.hue} s:${currentColor.saturation} v:${currentColor.value} w:${currentColor.white}")
        // RGB is derived only when hue, saturation and value are all present; otherwise the stored
        // red, green and blue are used as they are.
        val rgb = if (currentColor.hue != null && currentColor.saturation != null && currentColor.value != null) hsvToRgb(currentColor.hue!!, currentColor.saturation!!, currentColor.value!!) else null

        return DeviceColorConfigEntity(
            white = currentColor.white,
            red = rgb?.get(0) ?: currentColor.red,
            green = rgb?.get(1) ?: currentColor.green,
            blue = rgb?.get(2) ?: currentColor.blue,
            hue = currentColor.hue,
            saturation = currentColor.saturation,
            value = currentColor.value
        ).also {
            Timber.tag(TAG).d("ColorDevice readColor fromRemoteCurrentColor [r,g,b]w -> r:${it.red} g:${it.green} b:${it.blue} w:${it.white}")
        }
    }

    fun fromRemoteCurrentMovie(runtimeObjectRemote: RuntimeObjectRemote): DeviceMovieEntity {
        val playing = runtimeObjectRemote.status?.movies?.playing
        // With no playing movie, id and name are empty strings; the other constructor arguments
        // are fixed placeholders.
        val id = playing?.id ?: ""
        val name = playing?.name ?: ""
        return DeviceMovieEntity("", -1, -1, -1, -1, name, id)
    }

    fun fromRemoteMovies(runtimeObjectRemote: RuntimeObjectRemote): DeviceMovieListEntity {
        // availableFrames and maxCapacity are constants, not read from the response. Null entries
        // are dropped and a null name or id becomes an empty string.
        return DeviceMovieListEntity(
            availableFrames = 0.0,
            maxCapacity = 100.0,
            movies = runtimeObjectRemote.status?.movies?.available?.filterNotNull()?.map {
                DeviceMovieEntity("", -1, -1, -1, -1, it.name ?: "", it.id ?: "")
            } ?: emptyList()
        )
    }

    fun fromRemotePlaylists(
        remote: RuntimeObjectRemote
    ): List<DevicePlaylistEntity> {
        // A null status, playlists or items yields an empty list instead of null.
        return remote.status?.playlists?.items?.map {
            DevicePlaylistEntity(it.id, it.name, mapEffects(it.entries))
        } ?: emptyList()
    }

    fun fromRemoteToDeviceLedModeEntity(remote: RuntimeObjectRemote): DeviceLedModeEntity {
        // Uses the same delegate and the same empty-status fallback as fromRemote, so both give
        // the same LED mode for one response.
        return ledModeMapper.fromRemote(remote.status ?: StatusRemote())
    }
}
