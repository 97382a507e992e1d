/*
 * Converts the music microphone-enabled flag between its remote and entity forms.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.MusicMicEnabledRemote
import com.android.app.entity.MusicMicEnabledEntity
import javax.inject.Inject

class MusicMicEnabledMapper @Inject constructor() {

    fun toRemote(entity: MusicMicEnabledEntity): MusicMicEnabledRemote {
        return MusicMicEnabledRemote(
            micEnabled = entity.micEnabled
        )
    }

    /**
     * A missing micEnabled from the remote becomes 0.
     */
    fun fromRemote(remote: MusicMicEnabledRemote): MusicMicEnabledEntity {
        return MusicMicEnabledEntity(
            micEnabled = remote.micEnabled ?: 0
        )
    }
}
