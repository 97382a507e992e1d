/*
 * Authenticates users against the remote auth API and clears local session data on logout. Each
 * network call is wrapped in an anonymous ApiRequest: its doAsync issues the Retrofit call, and
 * execute passes the result to a callback, which maps it to entities through AuthMapper or
 * UserMapper. Provider login first clears the local user store. On success it saves the auth
 * entity and refresh token, and on HTTP 429 it calls itself again after a random delay with one
 * fewer retry. Logout signs out of Facebook, revokes the refresh token when one is given, then
 * wipes user, preference, installation and compiled-effect data.
 */
package com.android.app.datasource

import com.android.app.datasource.api.UserAuthApi
import com.android.app.datasource.api.mapper.AuthMapper
import com.android.app.datasource.api.mapper.UserMapper
import com.android.app.datasource.api.remote.request.ApiRequest
import com.android.app.datasource.api.remote.request.UserActionRequest
import com.android.app.datasource.api.remote.response.auth.AuthRequest
import com.android.app.datasource.api.remote.response.auth.authprovider.AuthProviderRequest
import com.android.app.datasource.api.remote.response.auth.refreshtoken.RefreshTokenRequest
import com.android.app.datasource.api.remote.user.AuthRemote
import com.android.app.datasource.api.remote.user.UserRemote
import com.android.app.entity.ApiError
import com.android.app.entity.ApiResource
import com.android.app.entity.user.AuthEntity
import com.android.app.entity.user.LoginProvider
import com.android.app.entity.user.UserEntity
import com.android.app.manager.social.FacebookLoginManager
import com.android.app.ui.ext.delayAction
import com.dorvonix.data.NetworkUserAuthDataSource
import javax.inject.Inject
import kotlin.random.Random
import retrofit2.Response
import timber.log.Timber

class UserAuthDataSourceImpl @Inject constructor(
    private val userAuthApi: UserAuthApi,
    private val authMapper: AuthMapper,
    private val userMapper: UserMapper,
    private val userLocalDataSource: UserLocalDataSource,
    private val preferencesDataSource: PreferencesDataSource,
    private val installationLocalDataSource: InstallationLocalDataSource,
    private val effectDataSource: EffectDataSource
) : UserAuthDataSource, NetworkUserAuthDataSource {

    override suspend fun login(
        email: String,
        password: String,
        callback: (ApiResource<AuthEntity>) -> Unit,
    ) {
        Timber.tag(TAG).d("login $email")

        object : ApiRequest<AuthRemote>() {
            override suspend fun doAsync() =
                userAuthApi.auth(AuthRequest(email, password))

        }.execute {
            if (it.isSuccess) {
                // A successful response with no body still yields success, carrying a default
                // AuthEntity().
                val entity = (it.data?.let(authMapper::fromRemote) ?: AuthEntity())
                callback(ApiResource.success(entity))
            } else {
                // Falls back to ApiError.Generic when no error is set, in which case the code
                // passed alongside is null.
                callback(ApiResource.error(it.error ?: ApiError.Generic, it.error?.code))
            }
        }
    }

    /**
     * Hands the raw AuthRemote to the callback; mapping and storing are left to the provider login
     * below.
     */
    private fun executeLogin(
        provider: LoginProvider,
        token: String,
        callback: (ApiResource<AuthRemote>) -> Unit,
    ) {
        Timber.tag(TAG).d("login with ${provider.name} provider")

        object : ApiRequest<AuthRemote>() {
            override suspend fun doAsync() =
                userAuthApi.auth(provider.name, AuthProviderRequest(token))

        }.execute(callback)
    }

    override suspend fun logout(token: String?) {
        FacebookLoginManager().logout()
        // The remote revoke runs only for a non-null token; the local cleanup below runs either
        // way.
        token?.let { executeLogout(it) }
        userLocalDataSource.clear()
        preferencesDataSource.clearUserFiles()
        preferencesDataSource.clearDevices()
        installationLocalDataSource.deleteInstallations()
        effectDataSource.deleteAllCompiledEffectsFromDB()
    }

    private fun executeLogout(refreshToken: String) {
        Timber.tag(TAG).d("logout()")

        // execute() is called without a callback, so the revoke's result is not reported to
        // logout.
        object : ApiRequest<Any>() {
            override suspend fun doAsync() =
                userAuthApi.logout(RefreshTokenRequest(refreshToken))

        }.execute()
    }

    /**
     * Calls the API directly rather than through ApiRequest, so anything thrown by the call
     * reaches the caller.
     */
    override suspend fun refreshToken(token: String): AuthEntity =
        userAuthApi.refreshToken(
            RefreshTokenRequest(token)
        )
            .let(authMapper::fromRemote)

    override fun registerUser(
        entity: UserEntity,
        retry: Int,
        callback: (ApiResource<UserEntity>) -> Unit,
    ) {
        executeRegister(entity) { resource ->
            val user = userMapper.toEntity(resource.data)
            // Both conditions must hold: a successful response whose body maps to null is reported
            // as an error with ApiError.Generic.
            if (resource.isSuccess && user != null)
                callback(ApiResource.success(user))
            else
                callback(ApiResource.error(resource.error ?: ApiError.Generic, resource.error?.code))
        }
    }

    private fun executeRegister(
        user: UserEntity,
        callback: (ApiResource<UserRemote>) -> Unit,
    ) {
        Timber.tag(TAG).d("registerUser()")

        object : ApiRequest<UserRemote>() {
            override suspend fun doAsync(): Response<UserRemote> {
                // The mapping runs inside doAsync, so it happens only when the request executes.
                val userRequest = user.let(userMapper::toRemote)
                return userAuthApi.registerUser(userRequest)
            }
        }.execute(callback)
    }

    override fun userAction(
        action: String,
        email: String,
        meta: String?,
        callback: (ApiResource<Any>) -> Unit,
    ) {
        val userRequest = UserActionRequest(action, email, meta)

        Timber.tag(TAG).d("userAction with action:$action and email:$email")

        object : ApiRequest<Any>() {
            override suspend fun doAsync(): Response<Any> {
                return userAuthApi.userAction(userRequest)
            }
        }.execute(callback)
    }

    override fun login(
        provider: LoginProvider,
        providerToken: String,
        retry: Int,
        callback: (ApiResource<Boolean>) -> Unit,
    ) {
        // Stored user data is dropped before the request, so a failed login leaves no earlier
        // session behind; each retry clears it again.
        userLocalDataSource.clear()
        executeLogin(provider, providerToken) { resource ->
            if (resource.isSuccess) {
                resource.data?.let { remote ->
                    val authEntity = remote.let(authMapper::fromRemote)
                    userLocalDataSource.setAuthEntity(authEntity)
                    // A missing refresh_token is stored as an empty string.
                    userLocalDataSource.setRefreshToken(remote.refresh_token.orEmpty())
                }
                // Success is reported even when the body is null, in which case nothing is stored.
                callback(ApiResource.success(true))
            } else {
                // When rate-limited (HTTP 429), retry after a random delay while retries remain
                val shouldRetry = ((resource.error?.code ?: 0) == 429) && (retry > 0)
                if (shouldRetry) {
                    // nextInt(2, 7) returns 2 to 6, so the delay is 2000 to 6000 ms; a draw of 4
                    // waits 4000 ms.
                    val delayTime = Random.nextInt(2, 7) * 1000
                    delayAction(delayTime.toLong()) {
                        // Each retry passes retry - 1, so starting with retry = 2 allows at most
                        // three attempts in total.
                        login(provider, providerToken, retry - 1, callback)
                    }
                } else {
                    // Unlike the other error paths, no error code is passed here.
                    callback(ApiResource.error(resource.error ?: ApiError.Generic))
                }
            }
        }
    }

    companion object {
        private const val TAG = "UserAuthDS"
    }
}
