/*
 * Declares the cloud calls for registration, sign-in, token refresh, user actions and logout, all
 * under root-relative /v2 paths. The two auth overloads differ only by the providerName argument,
 * which selects the /v2/auth/{providerName} endpoint. logout reuses RefreshTokenRequest as its
 * body.
 */
package com.android.app.datasource.api

import com.android.app.datasource.api.remote.request.UserActionRequest
import com.android.app.datasource.api.remote.response.auth.AuthRequest
import com.android.app.datasource.api.remote.response.auth.authprovider.AuthProviderRequest
import com.android.app.datasource.api.remote.response.auth.refreshtoken.RefreshTokenRequest
import com.android.app.datasource.api.remote.user.AuthRemote
import com.android.app.datasource.api.remote.user.UserRemote
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface UserAuthApi {

    @Headers("Content-Type: application/json")
    @POST("/v2/users")
    suspend fun registerUser(
        @Body request: UserRemote,
    ): Response<UserRemote>

    @POST("/v2/auth")
    suspend fun auth(
        @Body request: AuthRequest,
    ): Response<AuthRemote>

    @POST("/v2/auth/{providerName}")
    suspend fun auth(
        @Path("providerName") providerName: String,
        @Body request: AuthProviderRequest,
    ): Response<AuthRemote>

    /**
     * This is the only call here that returns a bare body instead of Response, so a non-2xx
     * refresh reply is thrown as an exception rather than returned.
     */
    @POST("/v2/auth/refresh")
    suspend fun refreshToken(
        @Body request: RefreshTokenRequest,
    ): AuthRemote

    @POST("/v2/users/actions")
    suspend fun userAction(
        @Body request: UserActionRequest,
    ): Response<Any>

    @POST("/v2/logout")
    suspend fun logout(
        @Body request: RefreshTokenRequest,
    ): Response<Any>
}
