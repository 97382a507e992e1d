/*
 * Wraps the DorvonixApiV2 Retrofit service for authentication, user profile, effects, video
 * compilation and object records. Each method builds an anonymous ApiRequest whose doAsync issues
 * exactly one service call. Callback methods pass that request to execute with a callback, while
 * suspend methods await executeAsync and hand back the nullable Retrofit Response. Video
 * compilation runs in two phases: a compile call returns a build id, then the status endpoint is
 * polled every pingCompileDelay seconds until it reports SUCCEEDED or the retry budget of 180 runs
 * out. That budget gives at most 181 status requests and about 360 seconds of waiting.
 */
package com.dorvonix.architecture.network

import com.dorvonix.architecture.data.DataLayer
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
import com.dorvonix.architecture.network.bean.twobject.TwObject
import com.dorvonix.architecture.network.bean.twobject.response.GetObjectsResponse
import com.dorvonix.architecture.network.bean.user.register.RegisterUserRequest
import com.dorvonix.architecture.network.bean.user.useraction.UserActionRequest
import com.dorvonix.architecture.network.bean.user.userme.get.UserMeInformation
import com.dorvonix.architecture.network.bean.user.userme.put.PutUserMeRequest
import com.dorvonix.architecture.network.retrofit.Client
import com.dorvonix.architecture.network.retrofit.DorvonixApiV2
import com.dorvonix.architecture.persistent.PersistentDataLayer
import com.dorvonix.extension.delayAction
import com.dorvonix.extension.runOnMainThread
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.network.xled.client.ApiError
import kotlinx.coroutines.delay
import retrofit2.Response

class NetworkLayer(persistentDataManager: PersistentDataLayer) {

    companion object {
        /**
         * Polling interval in seconds. Both polling paths multiply it by 1000, so 2 becomes a 2000
         * ms wait between status requests.
         */
        const val pingCompileDelay = 2

    }
    private val TAG = "NetworkLayer"

    /**
     * Created once, when the layer is constructed. The persistent data layer is only handed to
     * Client here and is not kept as a field.
     */
    private val retrofitClient: DorvonixApiV2 = Client(persistentDataManager).retrofitClient


    /**
     * Runs the given callback through runOnMainThread, so callers can touch main-thread state from
     * it.
     */
    fun handleResponse(callback: () -> Unit) {
        runOnMainThread {
            callback()
        }
    }

    /**
     * Credential login. It sends an AuthRequest built from the username and password, and the
     * AuthResponse result goes to the callback.
     */
    fun login(
        username: String,
        password: String,
        callback: (ApiResource<AuthResponse>) -> Unit
    ) {
        Logger.getInstance().log(TAG, "login(username,password)", LogLevel.DEBUG)
        object : ApiRequest<AuthResponse>() {
            override suspend fun doAsync(): Response<AuthResponse>? {
                val authRequest = AuthRequest(username, password)
                return retrofitClient.auth(authRequest)
            }
        }.execute(callback)
    }

    /**
     * Third-party login overload. The provider's name and the provider token go to a separate auth
     * endpoint.
     */
    fun login(
        provider: DataLayer.Provider,
        token: String,
        callback: (ApiResource<AuthResponse>) -> Unit
    ) {
        Logger.getInstance().log(TAG, "login(provider)", LogLevel.DEBUG)
        object : ApiRequest<AuthResponse>() {
            override suspend fun doAsync(): Response<AuthResponse>? {
                val authRequest = AuthProviderRequest(token)
                return retrofitClient.auth(provider.name, authRequest)
            }
        }.execute(callback)
    }


    /**
     * Fire-and-forget. execute is called with no callback, so neither the result nor an error
     * reaches the caller.
     */
    fun logout(token: String) {
        Logger.getInstance().log(TAG, "logout()", LogLevel.DEBUG)
        object : ApiRequest<Any>() {
            override suspend fun doAsync(): Response<Any>? {
                val refreshTokenRequest = RefreshTokenRequest(token)
                return retrofitClient.logout(refreshTokenRequest)
            }

        }.execute()
    }

    fun registerUser(
        registerUser: RegisterUserRequest,
        callback: (ApiResource<BaseResponse>) -> Unit
    ) {
        Logger.getInstance().log(TAG, "registerUser()", LogLevel.DEBUG)
        object : ApiRequest<BaseResponse>() {
            override suspend fun doAsync(): Response<BaseResponse>? {
                return retrofitClient.registerUser(registerUser)
            }
        }.execute(callback)
    }


    /**
     * Callback form of a single status query. The polling loop in pingCompileStatus calls it once
     * per attempt.
     */
    fun getCompileVideoStatus(
        buildUuid: String,
        callback: (ApiResource<CompileVideoEffectStatusResponse>) -> Unit
    ) {
        object : ApiRequest<CompileVideoEffectStatusResponse>() {
            override suspend fun doAsync(): Response<CompileVideoEffectStatusResponse>? {
                return retrofitClient.getCompileVideoEffectStatus(buildUuid)
            }
        }.execute(callback)
    }

    /**
     * Suspending form of the status query. A null from executeAsync becomes an
     * IllegalArgumentException, so callers always get a Response. That Response may still be
     * unsuccessful and have a null body.
     */
    suspend fun getCompileVideoStatusSync(
        buildUuid: String,
    ): Response<CompileVideoEffectStatusResponse> {
        return object : ApiRequest<CompileVideoEffectStatusResponse>() {
            override suspend fun doAsync(): Response<CompileVideoEffectStatusResponse>? {
                return retrofitClient.getCompileVideoEffectStatus(buildUuid)
            }
        }.executeAsync() ?: throw IllegalArgumentException("Error get video effect compile status")
    }

    /**
     * The optional meta is passed to UserActionRequest as given, including when it is null.
     */
    fun userAction(
        action: String,
        email: String,
        meta: String? = null,
        callback: (ApiResource<BaseResponse>) -> Unit
    ) {
        val request = UserActionRequest(action = action, email = email, meta = meta)
        Logger.getInstance().log(TAG, "userAction($action)", LogLevel.DEBUG)
        object : ApiRequest<BaseResponse>() {
            override suspend fun doAsync(): Response<BaseResponse>? {
                return retrofitClient.userAction(request)
            }
        }.execute(callback)
    }

    fun getCustomEffects(
        callback: (ApiResource<GetEffectsResponse>) -> Unit
    ) {
        object : ApiRequest<GetEffectsResponse>() {
            override suspend fun doAsync(): Response<GetEffectsResponse>? {
                return retrofitClient.getCustomEffects()
            }
        }.execute(callback)
    }

    fun getOnlineStore(
        callback: (ApiResource<GetEffectsResponse>) -> Unit
    ) {
        object : ApiRequest<GetEffectsResponse>() {
            override suspend fun doAsync(): Response<GetEffectsResponse>? {
                return retrofitClient.getOnlineStore()
            }
        }.execute(callback)
    }

    /**
     * The callback is optional; when it is omitted, null is passed on to execute.
     */
    fun saveEffectSource(source: EffectSource, callback: ((ApiResource<BaseResponse>) -> Unit)? = null) {
        object : ApiRequest<BaseResponse>() {
            override suspend fun doAsync(): Response<BaseResponse>? {
                return retrofitClient.postEffectSource(source)
            }
        }.execute(callback)
    }

    fun updateEffectSource(sourceId: String, source: EffectSource, callback: ((ApiResource<BaseResponse>) -> Unit)? = null) {
        object : ApiRequest<BaseResponse>() {
            override suspend fun doAsync(): Response<BaseResponse>? {
                return retrofitClient.putEffectSource(sourceId, source)
            }
        }.execute(callback)
    }

    /**
     * The delete result is typed as Any, because only success or failure matters to callers.
     */
    fun deleteEffectSource(sourceId: String, callback: ((ApiResource<Any>) -> Unit)? = null) {
        object : ApiRequest<Any>() {
            override suspend fun doAsync(): Response<Any>? {
                return retrofitClient.deleteEffectSource(sourceId)
            }
        }.execute(callback)
    }

    fun compileVideoEffect(
        request: CompileVideoEffectV2Request,
        callback: (ApiResource<CompileVideoEffectStatusResponse>) -> Unit
    ) {
        // The compile request itself returns only a build id. The caller's callback is typed for
        // the final status, so it is never called with this intermediate response.
        object : ApiRequest<CompileVideoEffectV2Response>() {
            override suspend fun doAsync(): Response<CompileVideoEffectV2Response>? {
                return retrofitClient.compileVideoEffect(request)
            }
        }.execute {
            val buildId = it.data?.buildId
            // Polling starts only if the request succeeded and returned a non-empty build id. A
            // success with a missing or empty id takes the else branch, and the generic message is
            // used when the result carries no error.
            if (it.isSuccess && !buildId.isNullOrEmpty()) {
                // A counter of 180 allows 180 retries after the first poll, so there are at most
                // 181 status requests about 2 seconds apart.
                pingCompileStatus(180, buildId, callback)
            } else {
                it.error?.let { error ->
                    callback(ApiResource.error(error))
                } ?: callback(ApiResource.error("Error while compile video effect"))

            }
        }
    }

    suspend fun compileVideoEffectSync(
        request: CompileVideoEffectV2Request
    ): CompileVideoEffectStatusResponse {
        // No error callback is given here. A null result, a null body or an empty buildId all end
        // in the exception below.
        val buildId = object : ApiRequest<CompileVideoEffectV2Response>() {
            override suspend fun doAsync(): Response<CompileVideoEffectV2Response>? {
                return retrofitClient.compileVideoEffect(request)
            }
        }.executeAsync()?.body()?.buildId
        if (buildId.isNullOrEmpty())
            throw IllegalArgumentException("Error compiling video effect")

        // pingCompileStatusSync already throws when its retries run out, so reaching this point
        // means a SUCCEEDED status was read from the body.
        return pingCompileStatusSync(180, buildId).body()  ?: throw IllegalArgumentException("Error compiling video effect")
    }

    /**
     * Fetches the signed-in user's profile. Authentication is left to the Retrofit client built
     * from the persistent data layer.
     */
    fun getUserMe(callback: (ApiResource<UserMeInformation>) -> Unit) {
        Logger.getInstance().log(TAG, "getUserMe()", LogLevel.DEBUG)
        object : ApiRequest<UserMeInformation>() {
            override suspend fun doAsync(): Response<UserMeInformation>? {
                return retrofitClient.getUserMe()
            }
        }.execute(callback)
    }

    fun putUserMe(
        putUserMeRequest: PutUserMeRequest,
        callback: (ApiResource<BaseResponse>) -> Unit
    ) {
        Logger.getInstance().log(TAG, "putUserMe()", LogLevel.DEBUG)
        object : ApiRequest<BaseResponse>() {
            override suspend fun doAsync(): Response<BaseResponse>? {
                return retrofitClient.putUserMe(putUserMeRequest)
            }
        }.execute(callback)
    }

    /**
     * Ping the compile status every [pingCompileDelay] seconds, at most [counter] more times, while
     * the status is not successful; when the retries run out the last status response is returned
     */
    private fun pingCompileStatus(
        counter: Int,
        buildId: String,
        callback: (ApiResource<CompileVideoEffectStatusResponse>) -> Unit
    ) {
        // Each attempt is a fresh asynchronous request. The next attempt is scheduled from inside
        // the callback, so retries never overlap.
        getCompileVideoStatus(buildId) {
            // Both conditions are required. An error result, or any status other than SUCCEEDED,
            // counts as not finished and is retried while budget remains.
            if (it.isSuccess && it.data?.status == CompileVideoEffectStatusResponse.Status.SUCCEEDED) {
                callback(it)
            } else {
                if (counter > 0) {
                    // The wait is scheduled on the main thread through delayAction. The recursive
                    // call then starts the next request with the counter reduced by one.
                    runOnMainThread {
                        delayAction(pingCompileDelay.toLong() * 1000) {
                            pingCompileStatus(counter - 1, buildId, callback)
                        }
                    }
                } else {
                    // When retries are exhausted, the last result goes to the caller unchanged. It
                    // may be an error or a successful reply with a non-SUCCEEDED status, so
                    // callers must check the status themselves.
                    runOnMainThread {
                        callback(it)
                    }
                }
            }
        }
    }
    /**
     * Suspending counterpart of pingCompileStatus. It checks only the body's status, not HTTP
     * success, so an error response with a null body is simply retried. It suspends with delay
     * rather than blocking a thread. When the counter reaches 0 it throws instead of returning the
     * last response.
     */
    private suspend fun pingCompileStatusSync(
        counter: Int,
        buildId: String
    ): Response<CompileVideoEffectStatusResponse> {
        // This call throws if executeAsync yields null, which ends polling at once instead of
        // using up the retries.
        val response = getCompileVideoStatusSync(buildId)
        return if (response.body()?.status == CompileVideoEffectStatusResponse.Status.SUCCEEDED) {
            response
        } else {
            if (counter > 0) {
                delay(pingCompileDelay.toLong() * 1000)
                pingCompileStatusSync(counter - 1, buildId)
            } else {
                throw IllegalArgumentException("Compile video effect failed")
            }
        }
    }

    /**
     * The optional errorCallback goes to executeAsync, and the Response or null is returned
     * directly for the caller to inspect.
     */
    suspend fun getObjects(errorCallback: ((ApiError) -> Unit)? = null): Response<GetObjectsResponse>? {
        Logger.getInstance().log(TAG, "saveNewObjects()", LogLevel.DEBUG)
        return object : ApiRequest<GetObjectsResponse>() {
            override suspend fun doAsync(): Response<GetObjectsResponse>? {
                return retrofitClient.getObjects()
            }
        }.executeAsync(errorCallback)
    }

    /**
     * Posts a new object and returns the created TwObject response, or null. Errors are reported
     * through errorCallback.
     */
    suspend fun saveNewObjects(
        obj: TwObject,
        errorCallback: ((ApiError) -> Unit)? = null
    ): Response<TwObject>? {
        Logger.getInstance().log(TAG, "saveNewObjects()", LogLevel.DEBUG)
        return object : ApiRequest<TwObject>() {
            override suspend fun doAsync(): Response<TwObject>? {
                return retrofitClient.saveNewObject(obj)
            }
        }.executeAsync(errorCallback)
    }

    /**
     * Updates the object with the given numeric id, and returns the updated TwObject response or
     * null.
     */
    suspend fun updateObjects(
        objectId: Int,
        obj: TwObject,
        errorCallback: ((ApiError) -> Unit)? = null
    ): Response<TwObject>? {
        Logger.getInstance().log(TAG, "updateObjects()", LogLevel.DEBUG)
        return object : ApiRequest<TwObject>() {
            override suspend fun doAsync(): Response<TwObject>? {
                return retrofitClient.updateObject(objectId, obj)
            }
        }.executeAsync(errorCallback)
    }
    /**
     * Links a device, identified by its string id, to the given object through a dedicated
     * endpoint. The errorCallback is handled the same way as in the other object calls.
     */
    suspend fun associateDeviceToObject(
        deviceId: String,
        obj: TwObject,
        errorCallback: ((ApiError) -> Unit)? = null
    ): Response<TwObject>? {
        Logger.getInstance().log(TAG, "updateObjects()", LogLevel.DEBUG)
        return object : ApiRequest<TwObject>() {
            override suspend fun doAsync(): Response<TwObject>? {
                return retrofitClient.associateDeviceToObject(deviceId,obj)
            }
        }.executeAsync(errorCallback)
    }
    /**
     * Deletes by numeric object id. The response body is typed as Any, so callers go by the
     * Response status or a null result.
     */
    suspend fun deleteObjects(
        objectId: Int,
        errorCallback: ((ApiError) -> Unit)? = null
    ): Response<Any>? {
        Logger.getInstance().log(TAG, "syncDevices.deleteObjects()", LogLevel.DEBUG)
        return object : ApiRequest<Any>() {
            override suspend fun doAsync(): Response<Any>? {
                return retrofitClient.deleteObject(objectId)
            }
        }.executeAsync(errorCallback)
    }


}
