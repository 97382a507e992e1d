/*
 * Maps the current music driver between its remote and entity forms.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.CurrentMusicDriverRemote
import com.android.app.entity.CurrentMusicDriverEntity
import javax.inject.Inject

class CurrentMusicDriverMapper @Inject constructor() {

    /**
     * A missing handle becomes 0 and a missing uniqueId or action becomes an empty string, so the
     * entity gets no nulls for these.
     */
    fun fromRemote(remote: CurrentMusicDriverRemote): CurrentMusicDriverEntity {
        return CurrentMusicDriverEntity(
            handle = remote.handle ?: 0,
            uniqueId = remote.uniqueId ?: "",
            action = remote.action ?: "",
        )
    }

    /**
     * The action is sent as its value, or as null when the entity has no action.
     */
    fun toRemote(entity: CurrentMusicDriverEntity): CurrentMusicDriverRemote {
        return CurrentMusicDriverRemote(
            handle = entity.handle,
            uniqueId = entity.uniqueId,
            action = entity.action?.value,
        )
    }
}
