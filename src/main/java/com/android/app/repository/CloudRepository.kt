/*
 * Declares the cloud-side operations for effects, Alexa account linking and out-of-service checks
 * as suspend functions. Effect queries return a TResult holding either the entity or an
 * ErrorResponse. The send, delete and Alexa-posting calls report success as a Boolean, and the
 * download calls return nullable strings or bytes.
 */
package com.android.app.repository

import com.android.app.entity.CloudEffectEntity
import com.android.app.entity.EffectSourceEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.alexa.AlexaLinkingEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.oos.CheckOutOfServiceEntity
import com.dorvonix.entities.responses.TResult
import java.io.FileNotFoundException

interface CloudRepository {
    suspend fun getCustomEffects(): TResult<List<CloudEffectEntity>, ErrorResponse>
    suspend fun getEffect(uuid: String): TResult<CloudEffectEntity, ErrorResponse>

    @Throws(FileNotFoundException::class)
    suspend fun saveDownloadedEffectToFile(effect: CloudEffectEntity)
    suspend fun saveRawEffectToFile(device: DorvonixDeviceEntity, raw: ByteArray, effect: CloudEffectEntity)
    suspend fun saveNativeEffectToFile(name: String, effect: CloudEffectEntity)
    suspend fun sendEffectSource(effectSource: EffectSourceEntity, compressed: Boolean = false): Boolean
    suspend fun deleteSourceEffect(source: String): Boolean
    suspend fun getAlexaLinking(): AlexaLinkingEntity
    suspend fun postAlexaAuthCode(code: String): Boolean
    suspend fun deleteAlexaLink(): Boolean
    suspend fun checkOutOfService(): CheckOutOfServiceEntity
    suspend fun downloadEffect(url: String): String?
    suspend fun getNativeEffect(url: String): String?
    suspend fun getJsEffect(url: String): String?
    suspend fun getRawEffect(url: String): ByteArray?
}
