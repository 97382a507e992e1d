package com.android.app.datasource.api.mapper

import com.android.app.entity.video.CompileStatus
import com.android.app.entity.video.CompileVideoEffectStatusEntity
import com.android.app.entity.video.SourceEntity
import com.dorvonix.entities.remote.effects.CompileVideoEffectStatusRemote
import javax.inject.Inject

class CompileVideoEffectStatusMapper @Inject constructor() {

    fun fromRemote(remote: CompileVideoEffectStatusRemote): CompileVideoEffectStatusEntity {
        // A missing compiledEffect gives an empty url and uuid, not null. The status is upper-cased
        // before the enum lookup. A missing status means RUNNING. An unknown status name makes
        // valueOf throw IllegalArgumentException.
        return CompileVideoEffectStatusEntity(
            contentUrl = remote.compiledEffect?.contentUrl ?: "",
            fps = remote.compiledEffect?.fps,
            frameSize = remote.compiledEffect?.frameSize,
            framesCount = remote.compiledEffect?.framesCount,
            source = remote.compiledEffect?.source?.let { source ->
                SourceEntity(
                    ledProfiles = source.ledProfiles,
                    name = source.name,
                )
            },
            uuid = remote.compiledEffect?.uuid ?: "",
            status = remote.status?.uppercase()?.let { CompileStatus.valueOf(it) } ?: CompileStatus.RUNNING,
        )
    }
}
