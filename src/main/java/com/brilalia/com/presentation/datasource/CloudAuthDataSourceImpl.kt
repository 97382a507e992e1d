package com.brilalia.com.presentation.datasource

import com.brilalia.com.data.datasource.CloudAuthDataSource
import com.brilalia.com.presentation.api.CloudAuthApi
import com.android.app.datasource.api.remote.request.RefreshTokenRequest
import com.brilalia.com.presentation.api.response.CloudAuthRemote

import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

import timber.log.Timber

/**
 * Implementation for interface [CloudAuthDataSource]
 *
 * This class using [CloudAuthApi] for refresh token and download effects
 *
 * @param api [CloudAuthApi]
 */
class CloudAuthDataSourceImpl @Inject constructor(
    val api: CloudAuthApi
) : CloudAuthDataSource {

    /**
     * Method used for download effect from [api]
     *
     * @param url Url of the effect
     * @return Downloaded content as text, or an empty string on failure
     */
    override suspend fun downloadEffect(url: String): String {
        // A null body and any thrown error both yield "", so callers cannot tell an empty effect
        // from a failed download.
        return try {
            api.downloadFile(url).body()
                ?.use { body ->
                    buildString {
                        val buffer = CharArray(4096)
                        var read: Int
                        // Reads 4096-char chunks until -1 and appends only the count actually
                        // read.
                        while (body.charStream().read(buffer).also { read = it } != -1) {
                            append(buffer, 0, read)
                        }
                    }
                }
                ?: run {
                    ""
                }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Timber.w("warning: $e")
            ""
        }
    }

    /**
     * Method used for refresh token from [api]
     *
     * @param token Token used for the refresh
     * @return [CloudAuthRemote]
     */
    override suspend fun refreshToken(token: String): CloudAuthRemote {
        Timber.d("refresh token")
        // Unlike downloadEffect, errors are not caught here and reach the caller.
        return api.refreshToken(RefreshTokenRequest(token))
    }
}
