/*
 * Turns Retrofit responses and failures into bodies, log entries and synthetic error responses,
 * and makes XLed and XMusic client calls wait until a token exists. getBody logs rejected results
 * and uses bodyToString and checkRequest, so bodies sent to endpoints listed in
 * Constants.IGNORED_LOG_ENDPOINTS are logged as empty text. Both checkAndObtainToken variants
 * share the top-level lock, so token checks for either client type run one at a time. Each caller
 * passes a failure callback and a continuation that runs once a token is available. The remaining
 * helpers build a certificate pinner from configured keys and decide whether to retry.
 */
package com.dorvonix.extension

import com.dorvonix.core.Constants
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.network.xled.client.ApiError
import com.dorvonix.network.xled.client.XLedClient
import com.dorvonix.network.xled.client.XLedResource
import com.dorvonix.network.xled.xmusic.client.XMusicClient
import okhttp3.CertificatePinner
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import retrofit2.Response

/**
 * Shared monitor for both checkAndObtainToken extensions, so a token check on one client type also
 * blocks a check on the other.
 */
val lock = Any()

/**
 * Returns body() unchanged in every case; the checks only decide what gets logged. A successful
 * HTTP response whose BaseResponse code is not 1000 is logged as an application error. That log
 * passes a null HTTP code when the status is 200 and the real status otherwise.
 */
fun <T> Response<T>.getBody(): T? {
    val message = this.raw().message
    val okHttpRequest =
        this.raw().request
    // Passed to bodyToString so the request body is logged as empty for ignored endpoints.
    val url = okHttpRequest.url.toUrl().toString()
    val code = this.code()
    val bodyResponse = this.body()

    if (this.isSuccessful) {
        if (bodyResponse is BaseResponse && bodyResponse.code != 1000) {
            (if (code == 200) {
                Logger.instance.error(
                    "XLedClient",
                    "Error : Request ${okHttpRequest.method} ${okHttpRequest.url} body : ${okHttpRequest.body?.bodyToString(
                        url
                    )} Error code: ${bodyResponse.code}", url, null
                )
            } else {
                Logger.instance.error(
                    "XLedClient",
                    "Error: Request ${okHttpRequest.method} ${okHttpRequest.url} body : ${okHttpRequest.body?.bodyToString(url)} Error code: ${bodyResponse.code}",
                    url,
                    code
                )
            })
        }
    } else {
        // Failed responses are logged unless the raw status message mentions ConnectException or
        // SocketTimeoutException. Messages built by Exception.toResponse include the exception
        // class name, which this check can match.
        if (!message.contains("ConnectException") && !message.contains("SocketTimeoutException")) {
            Logger.instance.error("XLedClient", "Error: ${this.message()}", url, code)
        }
    }
    return bodyResponse
}

/**
 * Any Throwable from body() is swallowed and null is returned instead.
 */
fun <T> Response<T>.getBodyNullable(): T? {
    return try {
        body()
    } catch (e: Throwable) {
        null
    }
}

fun <T> Response<T>.getErrorBodyNullable(): ResponseBody? {
    return try {
        errorBody()
    } catch (e: Throwable) {
        null
    }
}

/**
 * Wraps the throwable's message, or an empty string, into a Retrofit error response with the given
 * status, 503 by default.
 */
fun <T> Throwable.toResponse(code: Int = 503): Response<T> {
    val errorResponse: Response<T> = Response.error(code, (this.message ?: "").toResponseBody())
    return errorResponse
}


fun <T> XMusicClient.checkAndObtainToken(
    callback: (XLedResource<T>) -> Unit,
    tokenObtainedCallback: () -> Unit
) {
    // The whole check runs while holding lock, including any callback that is invoked
    // synchronously from inside it.
    synchronized(lock) {
        try {
            // An existing token goes straight to tokenObtainedCallback. Otherwise the bssid must
            // be non-empty and not the all-zero address before obtainToken is tried.
            if (this.token.isNullOrEmpty()) {
                this.bssid.let { macAddress ->
                    if (!macAddress.isNullOrEmpty() && !macAddress.equals(
                            "00:00:00:00:00:00",
                            ignoreCase = true
                        )
                    ) {
                        this.obtainToken(macAddress) {
                            // An empty token from obtainToken is reported as ApiError.InvalidToken
                            // instead of continuing.
                            if (it.isEmpty()) {
                                callback.invoke(
                                    XLedResource.error(
                                        error = ApiError.InvalidToken,
                                        message = "Token is empty"
                                    )
                                )
                            } else {
                                tokenObtainedCallback.invoke()
                            }
                        }
                    } else {
                        callback.invoke(
                            XLedResource.error(
                                error = ApiError.InvalidToken,
                                message = "Mac Address not valid $macAddress"
                            )
                        )
                    }
                }
            } else {
                tokenObtainedCallback.invoke()
            }
        } catch (e: Throwable) {
            // Any exception thrown while checking or requesting the token becomes an InvalidToken
            // error carrying the exception message.
            callback(
                XLedResource.error(
                    error = ApiError.InvalidToken,
                    message = e.message
                )
            )
        }
    }
}

/**
 * Same flow as the XMusicClient version, except that obtainToken also yields a hardware value,
 * which becomes the error message when the token is empty.
 */
fun <T> XLedClient.checkAndObtainToken(
    callback: (XLedResource<T>) -> Unit,
    tokenObtainedCallback: () -> Unit
) {
    synchronized(lock) {
        try {
            if (this.token.isNullOrEmpty()) {
                this.bssid.let { macAddress ->
                    if (!macAddress.isNullOrEmpty() && !macAddress.equals(
                            "00:00:00:00:00:00",
                            ignoreCase = true
                        )
                    ) {
                        this.obtainToken(macAddress) { token, hardware ->
                            if (token.isEmpty()) {
                                callback.invoke(
                                    XLedResource.error(
                                        error = ApiError.InvalidToken,
                                        message = hardware
                                    )
                                )
                            } else {
                                tokenObtainedCallback.invoke()
                            }
                        }
                    } else {
                        callback.invoke(
                            XLedResource.error(
                                error = ApiError.InvalidToken,
                                message = "Mac Address not valid $macAddress"
                            )
                        )
                    }
                }
            } else {
                tokenObtainedCallback.invoke()
            }
        } catch (e: Throwable) {
            callback(
                XLedResource.error(
                    error = ApiError.InvalidToken,
                    message = e.message
                )
            )
        }
    }
}

/**
 * Returns an empty string when url matches an ignored endpoint or when writing the body fails;
 * with a null url the body is always read.
 */
fun RequestBody.bodyToString(url: String? = null): String? {
    url?.let { request ->
        if (!checkRequest(request)) {
            return ""
        }
    }
    return try {
        // writeTo copies the body into an in-memory buffer so it can be read back as UTF-8 text.
        val buffer = Buffer()
        this.writeTo(buffer)
        buffer.readUtf8()
    } catch (t: Throwable) {
        ""
    }
}

// Returns false when the url matches an endpoint excluded from logging.
fun checkRequest(url: String): Boolean {
    if (Constants.IGNORED_LOG_ENDPOINTS.any { endPoint ->
            url.contains(endPoint, true)
        }) {
        return false
    }
    return true
}

/**
 * Builds an okhttp3 response with the exception message as its body, HTTP/1.1 as its protocol and
 * a request for url. With the default url the status message is a short error note. With any other
 * url the message names the url, the exception class and its message, so a SocketTimeoutException
 * produces a message containing "SocketTimeoutException".
 */
fun Exception.toResponse(
    url: String = "http://localhost/",
    code: Int = 503
): okhttp3.Response {
    val responseBuilder = okhttp3.Response.Builder()
    val body = (this.message ?: "").toResponseBody()
    return if (url != "http://localhost/") {
        responseBuilder
            .body(body)
            .code(code)
            .message("Error with request $url with ${javaClass.simpleName} with message ${this.message}")
            .protocol(Protocol.HTTP_1_1)
            .request(
                Request.Builder()
                    .url(url)
                    .build()
            )
            .build()
    } else {
        responseBuilder
            .body(body)
            .code(code)
            .message("Response error() ${this.message}")
            .protocol(Protocol.HTTP_1_1)
            .request(
                Request.Builder()
                    .url(
                        url
                    )
                    .build()
            )
            .build()
    }
}

/**
 * Pins each production key to the production API host and each staging key to the staging host; a
 * host whose key list is empty gets no pins.
 */
fun getDorvonixCertificatePinner(): CertificatePinner {
    val builder = CertificatePinner.Builder()
    Constants.ApiKeys.BASE_API_KEYS.forEach { key ->
        builder.add("api.ledcloud.example", key)
    }
    Constants.ApiKeys.STAGING_API_KEYS.forEach { key ->
        builder.add("api-staging.ledcloud.example", key)
    }
    return builder.build()
}

// Retry when allowed and the resource failed or came back with a 401 error.
fun <T> XLedResource<T>.isToRetry(
    retry: Boolean,
) = retry && (!this.isSuccess || this.error?.code == 401)
