package com.android.app.repository

import com.android.app.datasource.LogLocalDataSource
import com.android.app.datasource.UserAuthDataSource
import com.android.app.datasource.UserLocalDataSource
import com.android.app.entity.ApiResource
import com.android.app.entity.user.AuthEntity
import com.android.app.entity.user.LoginProvider
import com.android.app.entity.user.UserEntity
import com.android.app.entity.user.UserInfoEntity
import com.dorvonix.ext.LocaleExt.toSimpleLanguageTag
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserAuthRepositoryImpl @Inject constructor(
    // -- datasources --
    private val userAuthDataSource: UserAuthDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val logLocalDataSource: LogLocalDataSource
) : UserAuthRepository {

    private fun clearUser() {
        logLocalDataSource.tag(TAG).d("clearUser - cleaning...")
        userLocalDataSource.clear()
    }

    /**
     * Stores the refresh token when it is missing and returns the
     * stored auth entity only if it has an access token
     */
    private fun getPersistentToken(): AuthEntity? {
        val authEntity = userLocalDataSource.authEntity
        // Backfills the separately stored refresh token from the auth entity only when that store
        // is null or empty, so an existing refresh token is never overwritten here.
        if ((userLocalDataSource.refreshToken.isNullOrEmpty())) {
            if (authEntity?.refresh_token != null) {
                userLocalDataSource.setRefreshToken(authEntity.refresh_token)
            }
        }
        // A null entity or a null or empty access token counts as no token, so callers get null
        // even if a refresh token was just backfilled.
        val tokenIsValid = !(authEntity?.access_token ?: "").isEmpty()

        return if (tokenIsValid) authEntity else null
    }

    /**User Authentication with user/password credentials*/
    override suspend fun login(
        username: String,
        password: String,
        callback: (ApiResource<AuthEntity>) -> Unit
    ) {
        // -- clear current user if exists --
        this.clearUser()

        // The user is cleared first, so a failed login leaves no stored user. On success a null
        // refresh token is stored as "", which getPersistentToken treats as missing.
        return userAuthDataSource.login(username, password, callback = { response ->
            // -- handle success --
            response.data?.let { data ->
                // -- sets the client data --
                userLocalDataSource.setAuthEntity(data)
                // -- saves refresh token --
                userLocalDataSource.setRefreshToken(data.refresh_token ?: "")
            }
            return@login callback(response)
        });
    }

    override suspend fun registerUser(
        firstName: String, lastName: String,
        email: String, password: String, callback: (ApiResource<UserEntity>) -> Unit
    ) {

        // The language tag comes from the device default locale at call time, and SOURCE marks the
        // platform in info. Registration goes through the private overload with its default of
        // 5 retries.
        this.registerUser(
            UserEntity(
                firstName = firstName,
                lastName = lastName,
                email = email,
                password = password,
                locale = Locale.getDefault().toSimpleLanguageTag(),
                info = UserInfoEntity(
                    source = SOURCE
                )
            ),
            callback = {
                return@registerUser callback(it)
            })
    }


    /**
     * Logout, sending the stored refresh token when there is one
     */
    override suspend fun logout() {
        val persistentToken = getPersistentToken()
        // An empty refresh token becomes null, so the data source gets either a non-empty token or
        // null, never "".
        var refreshToken: String? = persistentToken?.refresh_token?.takeIf { it.isNotEmpty() }
        return userAuthDataSource.logout(refreshToken)
    }

    override fun recoveryPassword(email: String, callback: (ApiResource<Any>) -> Unit) {
        userAuthDataSource.userAction(
            ACTION_PASSWORD_RESET,
            email
        ) {
            return@userAction callback(it)
        }
    }

    //-----------------------------------------------------------------
    // + Private Methods

    private suspend fun registerUser(
        registerUser: UserEntity,
        retry: Int = 5,
        callback: (ApiResource<UserEntity>) -> Unit
    ) = userAuthDataSource.registerUser(registerUser, retry, callback)


    //-----------------------------------------------------------------
    // + Tokens related
    override suspend fun refreshToken(refreshToken: String): AuthEntity? =
        userAuthDataSource.refreshToken(refreshToken)

    //--------------------------------------------------------
    // User Authentication with social provider

    /**
     * Login with tokens from Social Providers
     */
    override fun login(
        provider: LoginProvider,
        providerToken: String,
        retry: Int,
        callback: (ApiResource<Boolean>) -> Unit
    ) =
        userAuthDataSource.login(provider, providerToken, retry) { response ->
            callback(response)
        }

    companion object {
        private const val TAG = "UserAuthRepo"

        const val SOURCE: String = "android"

        /**
         * Action name passed to userAction to request a password reset for the given email.
         */
        const val ACTION_PASSWORD_RESET = "PASSWORD_RESET"
    }
}
