/*
 * Converts a movie configuration entity, together with its optional sync settings, into the remote
 * device format.
 */
package com.dorvonix.mappers

import com.android.app.entity.MovieConfigEntity
import com.android.app.entity.MovieSyncEntity
import com.dorvonix.entities.remote.device.MovieConfigRemote
import com.dorvonix.entities.remote.device.SyncRemote
import javax.inject.Inject

class MovieConfigMapper @Inject constructor() {
    fun toRemote(entity: MovieConfigEntity): MovieConfigRemote {
        return MovieConfigRemote(
            entity.frameDelay,
            entity.framesNumber,
            entity.ledsNumber,
            entity.loopType,
            entity.sync?.let { toRemote(it) }
        )
    }

    fun toRemote(entity: MovieSyncEntity): SyncRemote {
        return SyncRemote(entity.masterId, entity.slaveId, entity.mode, entity.compatMode)
    }
}
