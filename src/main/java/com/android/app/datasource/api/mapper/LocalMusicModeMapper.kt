/*
 * Converts the music mode between its remote and entity forms.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.MusicModeEntity
import com.dorvonix.entities.remote.device.MusicModeRemote
import javax.inject.Inject

class LocalMusicModeMapper @Inject constructor() {

    /**
     * A missing remote mode becomes an empty string before it reaches the entity.
     */
    fun fromRemote(remote: MusicModeRemote): MusicModeEntity = MusicModeEntity(
        mode = remote.mode.orEmpty(),
    )

    /**
     * Only the mode's value is sent.
     */
    fun toRemote(entity: MusicModeEntity): MusicModeRemote = MusicModeRemote(
        mode = entity.mode.value,
    )
}
