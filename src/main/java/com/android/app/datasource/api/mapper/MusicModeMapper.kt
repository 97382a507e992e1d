/*
 * Converts the music mode between its remote string form and the entity.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.MusicModeRemote
import com.android.app.entity.MusicModeEntity
import javax.inject.Inject

class MusicModeMapper @Inject constructor() {

    /**
     * The remote receives the mode's value property.
     */
    fun toRemote(entity: MusicModeEntity): MusicModeRemote {
        return MusicModeRemote(
            mode = entity.mode.value
        )
    }

    /**
     * A missing mode is passed to the entity as an empty string.
     */
    fun fromRemote(remote: MusicModeRemote): MusicModeEntity {
        return MusicModeEntity(
            mode = remote.mode ?: ""
        )
    }
}
