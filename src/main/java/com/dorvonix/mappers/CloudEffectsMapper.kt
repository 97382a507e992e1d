/*
 * Builds the request that uploads a compiled effect's info, but only when the effect carries an
 * LED profile, frame rate and frame count.
 */
package com.dorvonix.mappers

import com.android.app.entity.CompiledEffectEntity
import com.dorvonix.entities.remote.effects.UploadCompiledEffectInfoRequest
import java.util.Locale
import javax.inject.Inject

class CloudEffectsMapper @Inject constructor() {

    fun toCompiledInfoRequest(entity: CompiledEffectEntity, name: String): UploadCompiledEffectInfoRequest? {
        // If any of those three is null, the method returns null.
        return if (entity.ledProfile != null && entity.fps != null && entity.frameCount != null) {
            // UUIDs are lowercased with Locale.ROOT so the result does not depend on the device
            // locale; a missing source UUID is sent as an empty string.
            UploadCompiledEffectInfoRequest(
                uuid = entity.uuid.lowercase(Locale.ROOT),
                sourceUUID = entity.sourceUuid.orEmpty().lowercase(Locale.ROOT),
                name = name,
                ledProfile = entity.ledProfile!!,
                fps = entity.fps!!.toInt(),
                framesCount = entity.frameCount!!
            )
        } else {
            null
        }
    }

    companion object {
        const val TAG = "CloudEffectsMapper"
    }
}
