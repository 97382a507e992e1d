package com.dorvonix.ext

import com.android.app.Constants
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Response
import timber.log.Timber

/**
 * Ignored endpoints and bodies that fail to write yield an empty string.
 */
fun RequestBody.bodyToString(url: String? = null): String? =
    if (url == null || checkRequest(url)) {
        try {
            val buffer = Buffer()
            writeTo(buffer)
            buffer.readUtf8()
        } catch (ex: Throwable) {
            ""
        }
    } else {
        ""
    }

/**
 * True only when the url contains no ignored endpoint, ignoring case.
 */
private fun checkRequest(url: String) = Constants.IGNORED_LOG_ENDPOINTS.all {
    !url.contains(it, ignoreCase = true)
}

fun <T> Response<T>.getBodyNullable(): T? = try {
    body()
} catch (ex: Throwable) {
    null
}

/**
 * Retrofit gives a null body when the call was not successful, so callers get null on HTTP
 * failures. The failure is logged, unless it is a connection or timeout failure.
 */
fun <T> Response<T>.getBody(): T? {
    val bodyResponse = body()
    if (!isSuccessful) {
        val message = raw().message
        if (!message.contains("ConnectException") && !message.contains("SocketTimeoutException")) {
            Timber.tag("XLedClient").e("Error: ${message()} ${raw().request.url} code: ${code()}")
        }
    }
    return bodyResponse
}
