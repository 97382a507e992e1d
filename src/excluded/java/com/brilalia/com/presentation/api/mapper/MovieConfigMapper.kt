/*
 * Maps a movie configuration between its network form and its domain entity, copying each numeric
 * field and the optional sync block both ways. Only the incoming direction applies defaults: each
 * null numeric field becomes 0, while an absent sync stays null.
 */
package com.brilalia.com.presentation.api.mapper

import com.brilalia.com.domain.entity.MovieConfigEntity
import com.brilalia.com.domain.entity.SyncEntity
import com.brilalia.com.presentation.api.response.MovieConfigRemote
import com.brilalia.com.presentation.api.response.SyncRemote
import javax.inject.Inject

class MovieConfigMapper @Inject constructor() {

    fun fromRemote(remote: MovieConfigRemote) =
        MovieConfigEntity(
            code = remote.code ?: 0,
            frameDelay = remote.frameDelay ?: 0,
            framesNumber = remote.framesNumber ?: 0,
            ledsNumber = remote.ledsNumber ?: 0,
            loopType = remote.loopType ?: 0,
            sync = remote.sync?.let {
                SyncEntity(
                    masterId = it.masterId,
                    mode = it.mode,
                    slaveId = it.slaveId,
                    compatMode = it.compatMode
                )
            }
        )

    /**
     * No defaults are needed in this direction, because entity values, including a null sync, are
     * written straight into the remote object.
     */
    fun toRemote(entity: MovieConfigEntity) = MovieConfigRemote(
        code = entity.code,
        frameDelay = entity.frameDelay,
        framesNumber = entity.framesNumber,
        ledsNumber = entity.ledsNumber,
        loopType = entity.loopType,
        sync = entity.sync?.let {
            SyncRemote(
                masterId = it.masterId,
                mode = it.mode,
                slaveId = it.slaveId,
                compatMode = it.compatMode
            )
        }
    )

}
