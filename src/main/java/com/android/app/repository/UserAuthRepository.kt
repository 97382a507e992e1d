/*
 * Declares user authentication operations, where most methods report their result as an
 * ApiResource passed to a callback rather than returning it.
 */
package com.android.app.repository

import com.android.app.entity.ApiResource
import com.android.app.entity.user.AuthEntity
import com.android.app.entity.user.LoginProvider
import com.android.app.entity.user.UserEntity

interface UserAuthRepository {

    suspend fun login(username: String, password: String, callback: (ApiResource<AuthEntity>) -> Unit)

    /**
     * The retry count is an ordinary parameter, and callers that omit it get 5.
     */
    fun login(
        provider: LoginProvider,
        providerToken: String,
        retry: Int = 5,
        callback: (ApiResource<Boolean>) -> Unit
    )

    fun recoveryPassword(email: String, callback: (ApiResource<Any>) -> Unit)

    suspend fun registerUser(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        callback: (ApiResource<UserEntity>) -> Unit
    )

    suspend fun logout()
    /**
     * Returns null instead of calling a callback when no new AuthEntity is produced.
     */
    suspend fun refreshToken(refreshToken: String): AuthEntity?

}
