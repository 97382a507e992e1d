/*
 * Routes every remote call the app makes through a single `BaseClient`: each public call builds a
 * fallback and an action object and hands the action to
 * `RedirectNetworkAction.checkAndPerformRedirect`, which performs the request. The Retrofit
 * `BaseApi` is created lazily on first access by `ClientInitializer`, which receives this client
 * and can use `provideOkHttpClient` to get the configured HTTP stack. Results are delivered to
 * callers through `handleCallback`, which runs them on the main thread. Most calls take a `retry`
 * flag and a token, which defaults to `Security.token0` and `Security.token1` joined by a hyphen.
 */
package com.dorvonix.network.base.client

import android.content.Context

import com.dorvonix.DorvonixApplication
import com.dorvonix.config.Configuration
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.getDorvonixCertificatePinner
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.OnlineStoreResponse
import com.dorvonix.model.Product
import com.dorvonix.model.network.base.mapping.MappingResults
import com.dorvonix.model.network.base.mapping.response.FinalMappingResponse
import com.dorvonix.model.network.base.mapping.response.MappingFeedbackResponse
import com.dorvonix.model.network.base.request.CompileVideoEffectRequest
import com.dorvonix.model.network.base.response.CheckOutOfServiceResponse
import com.dorvonix.model.network.base.response.CompileVideoEffectResponse
import com.dorvonix.network.base.retrofit.BaseApi
import com.dorvonix.network.interceptor.CrashlyticsInterceptor
import com.dorvonix.network.interceptor.DynamicUrlInterceptor
import com.dorvonix.network.interceptor.ErrorResponseInterceptor
import com.dorvonix.network.interceptor.GenericErrorInterceptor
import com.dorvonix.network.interceptor.TimeoutInterceptor
import com.dorvonix.network.interceptor.UserAgentInterceptor
import com.dorvonix.security.Security

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Deferred

import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Response

/**
 * The `context` is only passed to `ClientInitializer`, so it is used once, when the API is first
 * built.
 */
class BaseClient(context: Context) {

    /**
     * The lazy delegate builds the API on first read and reuses it afterwards; the
     * `ClientInitializer` instance acts as the initializer function.
     */
    val client: BaseApi by lazy(ClientInitializer(context, this))
    val retrofitClient: BaseApi
        get() = client

    companion object {
        /**
         * Holds the shared client; it stays null until the first `getInstance` call.
         */
        var instance: BaseClient? = null

        const val lock = true

        @JvmStatic
        fun getInstance(context: Context): BaseClient? {
            // Locking makes the null check and the creation one step, so concurrent first callers
            // get the same instance; after that, the `context` argument is ignored.
            synchronized(lock) {
                if (instance == null) {
                    instance = BaseClient(context)
                }
                return instance
            }
        }
    }

//    ###############################################################
//    #                       HELPER FUNCTIONS                      #
//    ###############################################################

    internal fun gzip(body: RequestBody): RequestBody? {
        // Any failure while wrapping is logged and turned into a null result, so callers must
        // handle a missing body.
        return try {
            GzipRequestBody(body)
        } catch (t: Throwable) {
            Logger.getInstance().log(
                "SEND_MAPPING_ERROR",
                "Gzip_Error -> Error : ${t.message}, ${t.stackTrace.toJson()}",
                LogLevel.ERROR
            )

            null
        }
    }

    /**
     * OkHttp client
     */
    internal fun provideOkHttpClient(): OkHttpClient {
        // Builds a new client on each call, so sharing connections depends on the caller keeping
        // the returned instance.
        val okHttpClient = OkHttpClient.Builder()

        // Certificate pinning applies only when `Configuration.isProduction()` is true; other
        // builds connect without pinning.
        if (Configuration.isProduction())
            okHttpClient.certificatePinner(getDorvonixCertificatePinner())

        // A connection must open within 10 seconds, but reads and writes may each take up to 150
        // seconds, which leaves room for large mapping and compile payloads.
        okHttpClient.connectTimeout(10, TimeUnit.SECONDS)
        okHttpClient.readTimeout(150, TimeUnit.SECONDS)
        okHttpClient.writeTimeout(150, TimeUnit.SECONDS)

        // OkHttp runs application interceptors in the order they are added, so this one sees each
        // call first and `DynamicUrlInterceptor` sees it last before the network.
        okHttpClient.addInterceptor(CrashlyticsInterceptor("cloudEndpoint"))
        okHttpClient.addInterceptor(UserAgentInterceptor("TW/Android"))
        okHttpClient.addInterceptor(GenericErrorInterceptor(true))
        okHttpClient.addInterceptor(TimeoutInterceptor())
        okHttpClient.addInterceptor(DynamicUrlInterceptor())
        // As a network interceptor it runs for each network hop, including redirects, after all
        // application interceptors above.
        okHttpClient.addNetworkInterceptor(ErrorResponseInterceptor())

        return okHttpClient.build()
    }

    /**
     * Every success and error callback in this class goes through here, so UI code receiving
     * results is on the main thread.
     */
    fun handleCallback(runnable: () -> Unit) {
        GeneralUtils.runOnMainThread (runnable)
    }

    //    ###############################################################
//    #                  CALL : Check Out Of Service                #
//    ###############################################################
    fun checkOutOfService(callback: (Boolean, String) -> Unit) {
        // Forwards to the full overload with retry enabled.
        checkOutOfService(true, callback)
    }

    /**
     * The fallback is built before the action and passed to it, so the action can still reach
     * `successCallback` if the request cannot complete.
     */
    fun checkOutOfService(retry: Boolean = true, successCallback: (Boolean, String) -> Unit) {
        // Fallback make sure the callback is called
        val fallback = CheckOutOfServiceFallback(this, successCallback)

        RedirectNetworkAction.checkAndPerformRedirect(
            CheckOutOfServiceAction(retry, this, successCallback, fallback))
    }

    /**
     * Suspends until Retrofit returns; a non-2xx status still comes back as a `Response`, not an
     * exception.
     */
    internal suspend fun checkOutOfServiceRequest(): Response<CheckOutOfServiceResponse> {
        return retrofitClient.checkOutOfService()
    }

    /**
     * Bridges a deferred request to callbacks; a response of any status goes to `successCallback`,
     * and only thrown errors reach `errorCallback`.
     */
    internal suspend fun checkOutOfServiceCall(responseAsync: Deferred<Response<CheckOutOfServiceResponse>>, successCallback: (Response<CheckOutOfServiceResponse>) -> Unit, errorCallback: (Boolean, String) -> Unit) {
        try {
            // Rethrows whatever the deferred failed with, including cancellation, and the catch
            // below handles it.
            val response = responseAsync.await()

            handleCallback { successCallback.invoke(response) }
        } catch (ex: Throwable) {
            // Logs the message and the stack trace as JSON, then reports failure as `(false, "")`.
            Logger.getInstance().log("NetworkError", "NetworkCallError checkOutOfService message : ${ex.message} with stacktrace ${ex.stackTrace.toJson()}", LogLevel.ERROR)

            handleCallback { errorCallback.invoke(false, "") }
        }
    }




    //    ###############################################################
//    #                       CALL : Check Version                  #
//    ###############################################################
    fun checkVersion(version: String, bundleId: String, build: Int, successCallback: (Boolean, Boolean) -> Unit) {
        // Forwards with retry enabled; `version`, `bundleId` and `build` pass through unchanged to
        // `CheckVersionAction`.
        checkVersion(true, version, bundleId, build, successCallback)
    }


    /**
     * Same pattern as the out-of-service call: the fallback is handed to the action so the
     * caller's callback is still reached.
     */
    fun checkVersion(retry: Boolean = true, version: String, bundleId: String, build: Int, successCallback: (Boolean, Boolean) -> Unit) {
        // Fallback make sure the callback is called
        val fallback = CheckVersionFallback(this, successCallback)

        RedirectNetworkAction.checkAndPerformRedirect( CheckVersionAction(retry, this, version, bundleId, build, successCallback, fallback))
    }






    //    ###############################################################
//    #                       CALL : Online Store Effects            #
//    ###############################################################
    fun getOnlineStoreEffects(userId: String, successCallback: (List<OnlineStoreResponse.Effect>) -> Unit) {
        // Both short overloads fill the token in the same way before reaching the full overload.
        getOnlineStoreEffects(true, "${Security.token0}-${Security.token1}", userId, successCallback)
    }

    fun getOnlineStoreEffects(retry: Boolean, userId: String, successCallback: (List<OnlineStoreResponse.Effect>) -> Unit) {
        getOnlineStoreEffects(retry, "${Security.token0}-${Security.token1}", userId, successCallback)
    }

    /**
     * Unlike the other overloads, this one reports the whole `OnlineStoreResponse?` through an
     * adapter callback instead of a list of effects.
     */
    fun getOnlineStoreEffects(retry: Boolean = true, callback: (OnlineStoreResponse?) -> Unit) {
        // The user id comes from the data layer; a null id is sent as an empty string.
        val userId = DorvonixApplication.getDataLayerInstance().getUserFirId()

        // The outer request always runs with retry `true`; the caller's `retry` flag goes to
        // `OnlineStoreEffectsCallback` instead.
        getOnlineStoreEffects(true,
            token = "${Security.token0}-${Security.token1}",
            userId ?: "", OnlineStoreEffectsCallback(retry, this, callback))
    }

    /**
     * All overloads end here; the action gets the token and user id, and the fallback gets only
     * the list callback.
     */
    fun getOnlineStoreEffects(retry: Boolean = true, token: String = "${Security.token0}-${Security.token1}",
                                      userId: String, successCallback: (List<OnlineStoreResponse.Effect>) -> Unit) {
        // Fallback make sure the callback is called
        val fallback = OnlineStoreEffectsFallback(this, successCallback)

        // Perform operation
        RedirectNetworkAction.checkAndPerformRedirect( OnlineStoreEffectsAction(retry, this, token, userId, successCallback, fallback))
    }




    //    ###############################################################
//    #                       CALL : Products                       #
//    ###############################################################
    fun getProducts(successCallback: (List<Product>) -> Unit) {
        // Like the effects call, the short overloads supply the joined token and default retry to
        // `true` when it is not given.
        getProducts(true, "${Security.token0}-${Security.token1}", successCallback)
    }

    fun getProducts(retry: Boolean, successCallback: (List<Product>) -> Unit) {
        getProducts(retry, "${Security.token0}-${Security.token1}", successCallback)
    }

    /**
     * Products need no user id, only the token; results come back as a `List<Product>`.
     */
    fun getProducts(retry: Boolean = true, token: String = "${Security.token0}-${Security.token1}", successCallback: (List<Product>) -> Unit) {
        // Fallback make sure the callback is called
        val fallback = ProductsFallback(this, successCallback)

        // Perform operation
        RedirectNetworkAction.checkAndPerformRedirect( ProductsAction(retry, this, token, successCallback, fallback))
    }




    //    ###############################################################
//    #                 CALL : Compile Video Effect                 #
//    ###############################################################
    fun compileVideoEffect(retry: Boolean = true,
                                   token: String = "${Security.token0}-${Security.token1}",
                                   uuid: String,
                                   request: CompileVideoEffectRequest,
                                   successCallback: (CompileVideoEffectResponse) -> Unit) {
        // Fallback make sure the callback is called
        val fallback = CompileVideoEffectFallback(this, successCallback)

        // Perform operation
        RedirectNetworkAction.checkAndPerformRedirect( CompileVideoEffectAction(retry, this,token, uuid, request, successCallback, fallback))
    }




    //    ###############################################################
//    #                   CALL : Send Partial Mapping               #
//    ###############################################################
    fun sendPartialMapping(request: MappingResults, successCallback: (MappingFeedbackResponse) -> Unit,
                                            networkErrorCallback: (Int) -> Unit) {
        // Mapping calls take no retry flag or token, and only the fallback receives
        // `networkErrorCallback`, so the error code is reported through the fallback path.
        val fallback = PartialMappingFallback(this, successCallback, networkErrorCallback)

        RedirectNetworkAction.checkAndPerformRedirect(
            PartialMappingAction(request, this, successCallback, fallback))
    }






    //    ###############################################################
//    #                           CALL : Send Final Mapping         #
//    ###############################################################
    /**
     * Send Final Mapping
     */
    fun sendFinalMapping(request: MappingResults, successCallback: (FinalMappingResponse) -> Unit,
                                         networkErrorCallback: (Int) -> Unit) {
        // Fallback make sure the callback is called
        val fallback = FinalMappingFallback(this, successCallback, networkErrorCallback)

        // Mirrors the partial mapping call, but the success callback receives a
        // `FinalMappingResponse` instead of feedback.
        RedirectNetworkAction.checkAndPerformRedirect( FinalMappingAction(request, this, successCallback, fallback))
    }

}
