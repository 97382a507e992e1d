/*
 * Implements those cloud calls over one API client. The two check calls catch any failure from the
 * request, log a warning and substitute an empty remote object, so the mapper always runs and
 * callers get an entity instead of an exception. The download calls let request and read errors
 * reach the caller.
 */
package com.android.app.datasource

import android.content.Context
import com.android.app.datasource.api.CloudAuthApi
import com.android.app.datasource.api.mapper.CheckOutOfServiceMapper
import com.android.app.datasource.api.mapper.CheckVersionMapper
import com.android.app.datasource.api.remote.CheckOutOfServiceRemote
import com.android.app.datasource.api.remote.CheckVersionRemote
import com.android.app.entity.CheckOutOfServiceEntity
import com.android.app.entity.CheckVersionEntity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class CloudAuthDataSourceImpl
@Inject
constructor(
    @ApplicationContext private val appContext: Context,
    private val api: CloudAuthApi,
    private val checkVersionMapper: CheckVersionMapper,
    private val checkOutOfServiceMapper: CheckOutOfServiceMapper,
) : CloudAuthDataSource {
    /**
     * Check if service is still available
     * @return [CheckOutOfServiceEntity]; a default entity if the call fails
     */
    override suspend fun checkOutOfService(): CheckOutOfServiceEntity {
        val result = runCatching {
            api.checkOutOfService()
        }.onFailure {
            Timber.tag(TAG).w("checkOutOfService failed with e:$it")
        }.getOrElse { CheckOutOfServiceRemote(messages = emptyList()) }

        // The mapper gets either the real response or the fallback with an empty message list, so
        // it must handle no messages.
        return checkOutOfServiceMapper.fromRemote(result)
    }

    override suspend fun checkVersion(version: String, build: Int): CheckVersionEntity {
        val result = runCatching {
            // The installed app's package name is sent as the group argument.
            val packageName = appContext.packageName
            api.checkVersion(
                app = version,
                group = packageName,
                bld = build
            )
        }.onFailure {
            Timber.tag(TAG).w("checkVersion failed with e:$it")
        }.getOrElse { CheckVersionRemote() }

        // After a failure, the mapper receives a CheckVersionRemote built only from its default
        // values.
        return checkVersionMapper.fromRemote(result)
    }

    // The whole body is read into one string, and use closes the response body afterwards.
    override suspend fun downloadEffect(url: String): String = api.downloadFile(url).use { it.string() }

    // The entire body stream is read into one byte array in memory before use closes it.
    override suspend fun downloadFrames(url: String): ByteArray = api.downloadFile(url).use { it.byteStream().readBytes() }

    companion object {
        private const val TAG = "CloudAuthDS"
    }
}
