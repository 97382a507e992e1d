/*
 * Connects the app to its cloud backend for effects, Alexa account linking and the out-of-service
 * check, and downloads effect files by URL. Retrofit-style results (ApiResult) are turned into
 * TResult values, Booleans or entities through the injected mappers. Local saves are handed to
 * fileDataSource. Sending an effect source tries a POST first and switches to a PUT when the
 * server answers 409. The class holds no mutable state of its own, so its methods need no call
 * order.
 */
package com.android.app.repository

import com.android.app.datasource.CloudDataSource
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.LogLocalDataSource
import com.android.app.datasource.api.mapper.CheckOutOfServiceMapper
import com.android.app.datasource.api.mapper.CloudEffectSourceMapper
import com.android.app.entity.CloudEffectEntity
import com.android.app.entity.EffectSourceEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.alexa.AccountLinkEntity
import com.android.app.entity.alexa.AlexaLinkingEntity
import com.android.app.utils.GZipUtils
import com.slack.eithernet.ApiResult
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.oos.CheckOutOfServiceEntity
import com.dorvonix.entities.remote.effects.EffectSourceRemote
import com.dorvonix.entities.remote.oos.CheckOutOfServiceRemote
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.CloudEffectMapper
import com.dorvonix.network.SimpleClient
import com.dorvonix.network.api.CloudApi
import com.dorvonix.network.api.CloudEffectsApi
import com.dorvonix.network.data.CloudMapperDataSource
import java.io.FileNotFoundException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

@Singleton
class CloudRepositoryImpl @Inject constructor(
    private val json: Json,
    private val effectsApi: CloudEffectsApi,
    private val cloudEffectSourceMapper: CloudEffectSourceMapper,
    private val cloudMapperDataSource: CloudMapperDataSource,
    private val cloudEffectMapper: CloudEffectMapper,
    private val cloudDataSource: CloudDataSource,
    private val fileDataSource: FileDataSource,
    private val logLocalDataSource: LogLocalDataSource,
    @SimpleClient
    private val client: OkHttpClient,
    private val cloudApi: CloudApi,
    private val checkOutOfServiceMapper: CheckOutOfServiceMapper,
) : CloudRepository {

    /**
     * Only effects in the "custom" category are requested. On success the body goes through
     * cloudEffectMapper. On any failure cloudMapperDataSource builds the ErrorResponse.
     */
    override suspend fun getCustomEffects(): TResult<List<CloudEffectEntity>, ErrorResponse> =
        effectsApi.getEffects(
                category = "custom",
            ).let { response ->
                when (response) {
                is ApiResult.Success ->
                    TResult.Success(cloudEffectMapper.fromRemote(response.value))
                is ApiResult.Failure ->
                    TResult.Failure(cloudMapperDataSource.getFailure(response))
                }
            }

    /**
     * Follows the same success and failure mapping as getCustomEffects, but for one effect chosen
     * by uuid.
     */
    override suspend fun getEffect(uuid: String): TResult<CloudEffectEntity, ErrorResponse> =
        effectsApi.getEffect(uuid).let { response ->
            when (response) {
            is ApiResult.Success ->
                TResult.Success(cloudEffectMapper.fromRemote(response.value))
            is ApiResult.Failure ->
                TResult.Failure(cloudMapperDataSource.getFailure(response))
            }
        }

    override suspend fun sendEffectSource(
        effectSource: EffectSourceEntity,
        compressed: Boolean,
    ): Boolean {
        // The entity is mapped to its remote form once. The uncompressed path lets the API
        // serialize it. The compressed path encodes it to JSON with the injected Json, gzips that
        // text and posts the bytes as a raw body.
        val response = cloudEffectSourceMapper.toRemote(effectSource).let { effect ->
            if (compressed.not()) {
                effectsApi.postEffectSource(effectSourceRemote = effect)
            } else {
                json.encodeToString(EffectSourceRemote.serializer(), effect).let {
                    // The !! means a null from GZipUtils.compress throws a NullPointerException
                    // out of this method instead of yielding false.
                    GZipUtils.compress(it)!!.toRequestBody("application/json".toMediaTypeOrNull()).let { body ->
                        effectsApi.postEffectSourceCompressed(body = body)
                    }
                }
            }
        }
        // Only an ApiResult.Success gives true. An HTTP 409 returns whatever the PUT in
        // updateEffectSource returns. Any other HTTP code, and any network, API or unknown
        // failure, gives false.
        return when (response) {
            is ApiResult.Success -> true
            is ApiResult.Failure.HttpFailure ->
                if (response.code == 409) {
                    // On conflict the source already exists,
                    // so it is updated with a put request instead
                    updateEffectSource(effectSource)
                } else {
                    false
                }
            else -> false
        }
    }

    /**
     * Sends the existing source again with PUT. The uuid moves from the body into the path.
     */
    private suspend fun updateEffectSource(
        effectSource: EffectSourceEntity,
    ): Boolean {
        // The uuid is cleared in the copy, so the mapped body carries no uuid while the original
        // entity keeps it for the path.
        val reducedEffectSource = effectSource.copy(uuid = null)
        // A null uuid on the entity is sent as an empty path value.
        return effectsApi
            .putEffectSource(
                uuid = effectSource.uuid ?: "",
                effectSourceRemote = cloudEffectSourceMapper.toRemote(reducedEffectSource),
            )
            .let { it is ApiResult.Success }
    }

    /**
     * Unlike the native and raw saves below, errors from fileDataSource are not caught here and
     * reach the caller.
     */
    @Throws(FileNotFoundException::class)
    override suspend fun saveDownloadedEffectToFile(effect: CloudEffectEntity) {
        fileDataSource.saveDownloadedEffect(effect)
    }

    override suspend fun saveNativeEffectToFile(nativeEffectName: String, effect: CloudEffectEntity) {
        // Any exception from the save is logged under TAG and then dropped, so the caller cannot
        // tell whether the file was written.
        runCatching {
            fileDataSource.saveNative(nativeEffectName, effect)
        }.onFailure { e ->
            logLocalDataSource.tag(TAG).e("saveNativeEffectToFile failed with e:$e")
        }
    }

    override suspend fun saveRawEffectToFile(
        device: DorvonixDeviceEntity,
        raw: ByteArray,
        effect: CloudEffectEntity,
    ) {
        // Handles failures the same way as saveNativeEffectToFile: they are logged and not
        // rethrown.
        runCatching {
            fileDataSource.saveRaw(device, raw, effect)
        }.onFailure { e ->
            logLocalDataSource.tag(TAG).e("saveRawEffectToFile failed with e:$e")
        }
    }

    /**
     * Returns true only for ApiResult.Success. Every failure kind maps to false.
     */
    override suspend fun deleteSourceEffect(source: String): Boolean =
        effectsApi
            .deleteEffectSource(source)
            .let { it is ApiResult.Success }

    /**
     * Runs on Dispatchers.IO. Only a link that is both SERVICE and LINKED is rewritten, and it is
     * reported as SERVICE with NOT_LINKED. For example, mode SERVICE with status LINKED comes back
     * as SERVICE and NOT_LINKED, while mode SERVICE with status NOT_LINKED is returned as it is.
     */
    override suspend fun getAlexaLinking(): AlexaLinkingEntity = withContext(Dispatchers.IO) {
        cloudDataSource.getAlexaLinking().run {
            if (accountLink.mode == AccountLinkEntity.AlexaMode.SERVICE &&
                accountLink.status == AccountLinkEntity.AlexaLinkState.LINKED
            ) {
                // copy changes only accountLink, so every other field of the fetched entity is
                // kept. AccountLinkEntity is built from the enums' value fields.
                copy(
                    accountLink = AccountLinkEntity(
                        mode = AccountLinkEntity.AlexaMode.SERVICE.value,
                        status = AccountLinkEntity.AlexaLinkState.NOT_LINKED.value,
                    ),
                )
            } else {
                this
            }
        }
    }

    override suspend fun postAlexaAuthCode(code: String): Boolean =
        cloudDataSource.postAlexaAuthCode(code)

    override suspend fun deleteAlexaLink(): Boolean =
        cloudDataSource.deleteAlexaLink()

    override suspend fun checkOutOfService(): CheckOutOfServiceEntity = withContext(Dispatchers.IO) {
        val response = cloudApi.checkOutOfService()
        // Any API failure is treated as having no out-of-service code and no messages, so callers
        // cannot tell an error apart from a service in order.
        val remote = when (response) {
            is ApiResult.Success -> response.value
            is ApiResult.Failure -> CheckOutOfServiceRemote(
                localizedMessageList = listOf(),
            )
        }

        // The mapper runs on both the real response and the empty fallback, so callers always
        // receive an entity.
        checkOutOfServiceMapper.fromRemote(remote)
    }

    /**
     * execute() is a blocking call and runs on whatever dispatcher the caller uses. IO exceptions
     * it throws are passed on to the caller.
     */
    override suspend fun downloadEffect(url: String): String? {
        val request = Request.Builder()
            .url(url)
            .build()

        // use closes the response on every path. On a 2xx code the body is read as text, and a
        // missing body gives null.
        return client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                response.body?.string()
            } else {
                logLocalDataSource
                    .tag(TAG)
                    .e("downloadEffect failed with http code: ${response.code}")
                null
            }
        }
    }

    /**
     * getNativeEffect and getJsEffect both return exactly what downloadEffect returns for the same
     * URL.
     */
    override suspend fun getNativeEffect(url: String): String? = downloadEffect(url)

    override suspend fun getJsEffect(url: String): String? = downloadEffect(url)

    /**
     * Same request as downloadEffect, but the body is kept as bytes.
     */
    override suspend fun getRawEffect(url: String): ByteArray? {
        val request = Request.Builder()
            .url(url)
            .build()

        // Closes the response the same way as downloadEffect. The body is read fully into memory
        // with bytes().
        return client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                response.body?.bytes()
            } else {
                logLocalDataSource
                    .tag(TAG)
                    .e("getRawEffect failed with http code: ${response.code}")
                null
            }
        }
    }

    companion object {
        /**
         * This is the log tag for every error line this repository writes.
         */
        private const val TAG = "CloudRepo"
    }
}
