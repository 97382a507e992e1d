/*
 * Declares authentication calls: login by credentials or by provider token, token refresh,
 * registration, account actions by email, and logout.
 */
package com.android.app.datasource

import com.android.app.entity.ApiResource
import com.android.app.entity.user.AuthEntity
import com.android.app.entity.user.LoginProvider
import com.android.app.entity.user.UserEntity

interface UserAuthDataSource {

    suspend fun login(username: String,password: String,callback: (ApiResource<AuthEntity>) -> Unit)

    suspend fun refreshToken(refreshToken: String) : AuthEntity?
    fun registerUser(entity: UserEntity, retry : Int = 5, callback: (ApiResource<UserEntity>) -> Unit)
    fun login(provider: LoginProvider, providerToken: String,retry : Int,callback: (ApiResource<Boolean>) -> Unit)
    fun userAction(action: String, email: String, meta : String? = null,callback: (ApiResource<Any>) -> Unit)
    suspend fun logout(token : String?)

}
