/*
 * Maps a movie playback configuration and its optional sync settings between remote and entity
 * forms. The nested sync object is converted by the sync overloads of toRemote and fromRemote.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.MovieConfigRemote
import com.android.app.datasource.api.remote.SyncRemote
import com.android.app.entity.MovieConfigEntity
import com.android.app.entity.MovieSyncEntity
import javax.inject.Inject

class MovieConfigMapper @Inject constructor() {

    /**
     * A null sync stays null, and the other fields are copied as they are.
     */
    fun toRemote(entity: MovieConfigEntity): MovieConfigRemote {
        return MovieConfigRemote(
            frameDelay = entity.frameDelay,
            framesNumber = entity.framesNumber,
            ledsNumber = entity.ledsNumber,
            loopType = entity.loopType,
            sync = entity.sync?.let { toRemote(it) }
        )
    }

    /**
     * Any missing numeric field from the remote becomes 0, for example a config with no frameDelay
     * gets frameDelay 0. A missing sync stays null.
     */
    fun fromRemote(remote: MovieConfigRemote): MovieConfigEntity {
        return MovieConfigEntity(
            frameDelay = remote.frameDelay ?: 0,
            framesNumber = remote.framesNumber ?: 0,
            ledsNumber = remote.ledsNumber ?: 0,
            loopType = remote.loopType ?: 0,
            sync = remote.sync?.let { fromRemote(it) }
        )
    }

    /**
     * The sync fields are copied directly with no defaults, in both this method and fromRemote.
     */
    fun toRemote(entity: MovieSyncEntity): SyncRemote {
        return SyncRemote(
            masterId = entity.masterId,
            slaveId = entity.slaveId,
            mode = entity.mode,
            compatMode = entity.compatMode
        )
    }

    fun fromRemote(remote: SyncRemote): MovieSyncEntity {
        return MovieSyncEntity(
            masterId = remote.masterId,
            slaveId = remote.slaveId,
            mode = remote.mode,
            compatMode = remote.compatMode
        )
    }
}
