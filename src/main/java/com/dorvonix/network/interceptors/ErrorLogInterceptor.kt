/*
 * Logs failed API calls without changing successful responses and turns any exception thrown down
 * the chain into a synthetic 500 response. For successful answers it reads a copy of the body and
 * logs when its JSON "code" is not 1000 on plain-HTTP requests. For other statuses it logs
 * everything except auth errors. Because exceptions are caught here, callers get a 500 with an
 * empty body instead of an exception.
 */
package com.dorvonix.network.interceptors

import com.dorvonix.ext.network.isAuthError
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import timber.log.Timber

class ErrorLogInterceptor @Inject constructor() : Interceptor {

    /**
     * The message carries the URL so the logged or surfaced failure can be traced to its request.
     */
    private fun generateErrorResponse(request: Request): Response {
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_2)
            .code(500)
            .message("Generic error for: url=${request.url}")
            .body("".toResponseBody())
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var proceeded: Response? = null
        return try {
            val response = chain.proceed(originalRequest)
            proceeded = response
            val url = originalRequest.url.toString()
            if (response.isSuccessful) {
                // A null body throws here and, through the catch below, becomes the synthetic 500.
                val body = response.body!!
                val source = body.source()
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer
                // Reading a clone leaves the buffered bytes in place, so the caller can still
                // consume the body.
                val body1 = buffer.clone().readUtf8()

                // Yields the JSON request text, null for a request without a body, or "body
                // omitted" for any other body type by way of the thrown exception.
                val requestBody = runCatching {
                    val requestBody = originalRequest.body
                    if (requestBody?.contentType()?.toString()
                            ?.contains("application/json", true) == true
                    ) {
                        val buffer1 = Buffer()
                        requestBody.writeTo(buffer1)
                        buffer1.readUtf8()
                    } else if (requestBody == null) {
                        null
                    } else {
                        throw IllegalArgumentException("Request body is not a json")
                    }
                }.getOrElse {
                    it.printStackTrace()
                    "body omitted"
                }

                // this only for filter Led mode error
                val ignoreMethod = originalRequest.method.equals("post", true) &&
                    url.contains("v1/led/mode")

                if (!ignoreMethod) {
                    // checking api error code
                    val code: Int = runCatching {
                        // A body that is not a JSON object, or that has no "code", counts as 1000
                        // and is not logged.
                        JSONObject(body1).optInt("code", 1000)
                    }.getOrElse {
                        1000
                    }
                    // Code 1000 is the lights' success code; only their plain-HTTP replies are
                    // checked, as cloud (HTTPS) replies use "code" otherwise (/v2/oos answers 200).
                    if (code != 1000 && !originalRequest.isHttps) {
                        Timber.tag(TAG).e(
                            DorvonixNetworkException(
                                "url=$url, code=${response.code}",
                            ),
                            "Error code: $code - %s Request body: %s - Response body: %s",
                            "${originalRequest.method} $url",
                            requestBody,
                            body1,
                        )
                    }
                }
            } else {
                // don't log auth errors
                if (!response.isAuthError()) {
                    Timber.tag(TAG).e(
                        DorvonixNetworkException(
                            message = "url=$url, code=${response.code}",
                        ),
                        "Error: %s - Response: %s",
                        "${originalRequest.method} $url",
                        response,
                    )
                }
            }

            response
        } catch (e: Throwable) {
            e.printStackTrace()
            // Closes the response when the exception came after proceed returned, so its
            // connection is not left open; errors from close are ignored.
            runCatching { proceeded?.close() }
            Timber.tag(TAG)
                .w("Api request error: url=${originalRequest.url}, message=${e.message}")
            // generate error fake response
            generateErrorResponse(originalRequest)
        }
    }

    companion object {
        private const val TAG = "ErrorLogInterceptor"
    }

    /**
     * Used only as the throwable handed to Timber, so logged errors carry a stack trace with the
     * URL and HTTP status in the message.
     */
    private open class DorvonixNetworkException(
        override val message: String?,
        override val cause: Throwable? = null,
    ) : Throwable(message, cause)
}
