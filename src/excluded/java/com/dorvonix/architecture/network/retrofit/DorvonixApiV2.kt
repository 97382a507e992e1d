/*
 * Declares the common API endpoints that Client turns into calls: authentication, logout and token
 * refresh, the current user, objects and their layouts, device association, effect sources and
 * effect builds. Every call except refreshToken is a suspend function that returns a nullable
 * Response, so callers must handle null as well as a non-success HTTP status before they read the
 * body. Fixed query strings such as fields, mine=true and category are set in the annotations
 * rather than passed as parameters.
 */
package com.dorvonix.architecture.network.retrofit

import com.dorvonix.architecture.network.bean.BaseResponse
import com.dorvonix.architecture.network.bean.CompileVideoEffectStatusResponse
import com.dorvonix.architecture.network.bean.CompileVideoEffectV2Request
import com.dorvonix.architecture.network.bean.CompileVideoEffectV2Response
import com.dorvonix.architecture.network.bean.GetEffectsResponse
import com.dorvonix.architecture.network.bean.auth.AuthRequest
import com.dorvonix.architecture.network.bean.auth.AuthResponse
import com.dorvonix.architecture.network.bean.auth.authprovider.AuthProviderRequest
import com.dorvonix.architecture.network.bean.auth.refreshtoken.RefreshTokenRequest
import com.dorvonix.architecture.network.bean.effect.EffectSource
import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.architecture.network.bean.twobject.TwObject
import com.dorvonix.architecture.network.bean.twobject.response.GetObjectsResponse
import com.dorvonix.architecture.network.bean.user.register.RegisterUserRequest
import com.dorvonix.architecture.network.bean.user.useraction.UserActionRequest
import com.dorvonix.architecture.network.bean.user.userme.get.UserMeInformation
import com.dorvonix.architecture.network.bean.user.userme.put.PutUserMeRequest

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Paths with a leading slash resolve from the host root and drop any path in the base URL.
 * getLayout, getOnlineStore, getCustomEffects, compileVideoEffect and getCompileVideoEffectStatus
 * have no leading slash, so they resolve relative to the base URL's path. The two forms reach the
 * same URL only when the configured base has no path segment.
 */
internal interface DorvonixApiV2 {

    /**
     * Returns a plain Call instead of suspending, so blocking code can run it with execute() or
     * queue it with enqueue(). Nothing is sent until one of those is called, and each Call can run
     * only once.
     */
    @POST("/v2/auth/refresh")
    fun refreshToken(@Body request: RefreshTokenRequest): Call<AuthResponse>

    /**
     * This is the first of two auth overloads and posts credentials to /v2/auth. The second puts
     * providerName into the path, where Retrofit percent-encodes a slash or other reserved
     * character rather than adding path segments.
     */
    @POST("/v2/auth")
    suspend fun auth(@Body request: AuthRequest): Response<AuthResponse>?

    @POST("/v2/auth/{providerName}")
    suspend fun auth(
        @Path("providerName") providerName: String, @Body request: AuthProviderRequest
    ): Response<AuthResponse>?

    @POST("/v2/logout")
    suspend fun logout(@Body request: RefreshTokenRequest): Response<Any>?

    @POST("/v2/users")
    suspend fun registerUser(@Body request: RegisterUserRequest): Response<BaseResponse>?

    @POST("/v2/users/actions")
    suspend fun userAction(@Body request: UserActionRequest): Response<BaseResponse>?

    @GET("/v2/users/me?fields=info")
    suspend fun getUserMe(): Response<UserMeInformation>?

    @PUT("/v2/users/me")
    suspend fun putUserMe(@Body request: PutUserMeRequest): Response<BaseResponse>?

    @GET("/v2/objects?fields=layout,devices&mine=true")
    suspend fun getObjects(): Response<GetObjectsResponse>?

    @GET("v2/objects/{objectId}/layout")
    suspend fun getLayout(@Path("objectId") objectId: Int): Response<Layout>?

    @POST("/v2/objects/{objectId}/layout")
    suspend fun saveNewLayout(
        @Path("objectId") objectId: Int, @Body layout: Layout
    ): Response<Layout>?

    @POST("/v2/objects")
    suspend fun saveNewObject(@Body obj: TwObject): Response<TwObject>?

    @PUT("/v2/objects/{objectId}")
    suspend fun updateObject(
        @Path("objectId") objectId: Int, @Body obj: TwObject
    ): Response<TwObject>?

    @DELETE("/v2/objects/{objectId}")
    suspend fun deleteObject(@Path("objectId") objectId: Int): Response<Any>?

    @POST("/v2/devices/{mac}/object")
    suspend fun associateDeviceToObject(
        @Path("mac") mac: String, @Body obj: TwObject
    ): Response<TwObject>?

    @GET("v2/effects/source?mine=true&category=store")
    suspend fun getOnlineStore(): Response<GetEffectsResponse>?

    @GET("v2/effects/source?mine=true&category=custom")
    suspend fun getCustomEffects(): Response<GetEffectsResponse>?

    @DELETE("/v2/effects/source/{sourceId}")
    suspend fun deleteEffectSource(@Path("sourceId") uuid: String): Response<Any>?

    @POST("/v2/effects/source")
    suspend fun postEffectSource(@Body source: EffectSource): Response<BaseResponse>?

    @PUT("/v2/effects/source/{sourceId}")
    suspend fun putEffectSource(
        @Path("sourceId") uuid: String, @Body source: EffectSource
    ): Response<BaseResponse>?

    @POST("v2/effects/build")
    suspend fun compileVideoEffect(@Body request: CompileVideoEffectV2Request): Response<CompileVideoEffectV2Response>?

    @GET("v2/effects/build/{uuid}")
    suspend fun getCompileVideoEffectStatus(
        @Path("uuid") uuid: String
    ): Response<CompileVideoEffectStatusResponse>?
}
