/*
 * Turns the awaited results of xled v1 device requests into XLedResource values and hands them to
 * a callback. Each method awaits its Deferred Retrofit response and unwraps the body with getBody.
 * Login accepts a body only when its challengeResponse matches the value
 * Security.calculateChallange derives from the given seed and key. The other four methods accept a
 * body only when its code is 1000. An exception from the request or its handling is logged and
 * reported as an error carrying a fixed endpoint label, and no state is kept between calls.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.getBody
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.model.network.response.LoginResponse
import com.dorvonix.model.network.response.MicSampleResponse
import com.dorvonix.model.network.response.NetworkScanResultsResponse
import com.dorvonix.model.network.response.NetworkStatusResponse
import com.dorvonix.security.Security
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Holds no fields, so one instance can serve any number of calls, including concurrent ones.
 */
class XledClientV1 {

    /**
     * challangeSeed and challangeKey must be the same values sent with the login request, or the
     * expected challenge computed below will not match the device's answer.
     */
    suspend fun login(
        deferred: Deferred<Response<LoginResponse>>,
        callback: (XLedResource<LoginResponse>) -> Unit,
        challangeSeed: String,
        challangeKey: String
    ) {
        try {
            // Suspends until the request finishes; a failure raised by the request surfaces here
            // and goes to the catch block.
            val response = deferred.await()
            // apply returns the body itself, so the elvis branch runs only when getBody yields
            // null, and then reports response.message() instead.
            response.getBody<LoginResponse>()?.apply {
                // The comparison ignores case, so "AbC" and "abc" count as a match; on a mismatch
                // the body is not passed on, only a message.
                if (this.challengeResponse.equals(
                        Security.calculateChallange(challangeSeed,
                            challangeKey
                        ), true
                    ).not()
                ) {
                    callback(XLedResource.errorWithMessage("Challenge failed"))
                } else {
                    callback(XLedResource.success(this))
                }
            } ?: run {
                callback(XLedResource.error(response.message()))
            }
        } catch (e: Exception) {//other exception
            // The stack trace is serialized with toJson so the whole failure fits in one log
            // message.
            Logger.instance.log(
                tag = "NetworkError",
                message = "NetworkCallError /xled/v1/login message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
                logLevel = LogLevel.ERROR
            )
            // The callback gets only the endpoint label; the exception text reaches the log alone.
            callback(XLedResource.error("NetworkCallError /xled/v1/login" ))
        }
    }

    suspend fun micSample(
        deferred: Deferred<Response<MicSampleResponse>>,
        callback: (XLedResource<MicSampleResponse>) -> Unit
    ) {
        try {
            val response = deferred.await()
            // run returns the callback's Unit result, which is never null, so the elvis branch
            // fires only for a null body.
            response.getBody<MicSampleResponse>()?.run {
                // For example, code 1000 yields success, code 1103 yields errorWithCode(1103), and
                // a missing body yields errorWithCode(null).
                if (this.code == 1000) {
                    callback(XLedResource.success(this))
                } else {
                    callback(XLedResource.errorWithCode(this.code))
                }
            } ?: run {
                callback(XLedResource.errorWithCode(null))
            }
        } catch (e: Exception) {//other exception
            Logger.instance.log(
                tag = "NetworkError",
                message = "NetworkCallError /xled/v1/mic/sample message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
                logLevel = LogLevel.ERROR
            )
            callback(XLedResource.error("NetworkCallError /xled/v1/mic/sample"))
        }
    }

    /**
     * Uses the plain BaseResponse type, so a success carries only what that type holds; the
     * code-1000 rule is the same as micSample.
     */
    suspend fun networkScan(
        deferred: Deferred<Response<BaseResponse>>,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        try {
            val response = deferred.await()
            response.getBody<BaseResponse>()?.run {
                if (this.code == 1000) {
                    callback(XLedResource.success(this))
                } else {
                    callback(XLedResource.errorWithCode(this.code))
                }
            } ?: run {
                callback(XLedResource.errorWithCode(null))
            }
        } catch (e: Exception) {//other exception
            Logger.instance.log(
                tag = "NetworkError",
                message = "NetworkCallError /xled/v1/network/scan message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
                logLevel = LogLevel.ERROR
            )
            callback(XLedResource.error("NetworkCallError /xled/v1/network/scan"))
        }
    }

    /**
     * Same body handling as networkScan, but the success value is the full
     * NetworkScanResultsResponse.
     */
    suspend fun networkScanResults(
        deferred: Deferred<Response<NetworkScanResultsResponse>>,
        callback: (XLedResource<NetworkScanResultsResponse>) -> Unit
    ) {
        try {
            val response = deferred.await()
            response.getBody<NetworkScanResultsResponse>()?.run {
                if (this.code == 1000) {
                    callback(XLedResource.success(this))
                } else {
                    callback(XLedResource.errorWithCode(this.code))
                }
            } ?: run {
                callback(XLedResource.errorWithCode(null))
            }
        } catch (e: Exception) {//other exception
            Logger.instance.log(
                tag = "NetworkError",
                message = "NetworkCallError /xled/v1/network/scan_results message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
                logLevel = LogLevel.ERROR
            )
            callback(XLedResource.error("NetworkCallError /xled/v1/network/scan_results"))
        }
    }

    /**
     * Same code-1000 rule as the other non-login methods, applied to NetworkStatusResponse.
     */
    suspend fun networkStatus(
        deferred: Deferred<Response<NetworkStatusResponse>>,
        callback: (XLedResource<NetworkStatusResponse>) -> Unit
    ) {
        try {
            val response = deferred.await()
            response.getBody<NetworkStatusResponse>()?.run {
                if (this.code == 1000) {
                    callback(XLedResource.success(this))
                } else {
                    callback(XLedResource.errorWithCode(this.code))
                }
            } ?: run {
                callback(XLedResource.errorWithCode(null))
            }
        } catch (e: Exception) {//other exception
            // Unlike the other labels this one includes "GET", so searching logs by label must
            // match that text exactly.
            Logger.instance.log(
                tag = "NetworkError",
                message = "NetworkCallError GET /xled/v1/network/status message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
                logLevel = LogLevel.ERROR
            )
            callback(XLedResource.error("NetworkCallError GET /xled/v1/network/status"))
        }
    }
}
