/*
 * Implements the Alexa linking calls over CloudApi. Fetching link data creates a fresh random
 * nonce for each call and maps the response to an entity, and its failures reach the caller.
 * Posting an auth code and deleting the link turn any failure into false. The auth-code post needs
 * the locally stored refresh token, which is read through a Lazy provider only when the call runs.
 */
package com.android.app.datasource

import com.dorvonix.data.BuildConfig
import android.content.Context
import com.android.app.datasource.api.CloudApi
import com.android.app.datasource.api.mapper.AlexaLinkingMapper
import com.android.app.datasource.api.remote.request.AlexaAuthCodeRemote
import com.android.app.entity.alexa.AlexaLinkingEntity
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CloudDataSourceImpl @Inject constructor(
    @ApplicationContext val context: Context,
    private val api: CloudApi,
    private val alexaLinkingMapper: AlexaLinkingMapper,
    private val userLocalDataSource: Lazy<UserLocalDataSource>
) : CloudDataSource {

    override suspend fun deleteAlexaLink(): Boolean {
        return kotlin.runCatching {
            // HTTP 410 Gone also counts as success, so removing a link that no longer exists
            // returns true.
            val response = api.deleteAlexaLinking()
            (response.isSuccessful || response.code() == 410)
        }.getOrElse { false }
    }

    override suspend fun getAlexaLinking(): AlexaLinkingEntity {
        val nonceUUID = UUID.randomUUID()
        return api.getAlexaLinking(
            redirectUri = BuildConfig.ALEXA_LINK,
            uuid = nonceUUID.toString()
        ).let {
            alexaLinkingMapper.fromRemote(it)
        }
    }

    override suspend fun postAlexaAuthCode(code: String): Boolean {
        return kotlin.runCatching {
            // When no refresh token is stored, no request is sent and the method returns false.
            val refreshToken = userLocalDataSource.get().authEntity?.refresh_token ?: return@runCatching false
            val response = api.setAlexaLinking(
                AlexaAuthCodeRemote(
                    code,
                    BuildConfig.ALEXA_LINK,
                    refreshToken
                )
            )
            response.isSuccessful
        }.getOrElse {
            false
        }
    }

    companion object{
        private const val TAG = "CloudDS"
    }
}
