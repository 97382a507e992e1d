/*
 * Extensions that turn any Throwable into a synthetic failed HTTP response, either OkHttp or
 * Retrofit, so errors can flow through response-handling code.
 */
package com.dorvonix.ext

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * The body is the exception message, or empty if that is null; with the default url the message
 * reads "Response error() …", otherwise it names the url and exception class.
 */
inline fun <reified T : Throwable> T.toOkHttpResponse(url: String = "http://localhost/", code: Int = 503): Response {
    return Response.Builder()
        .body(this.message?.toResponseBody(null) ?: "".toResponseBody(null))
        .code(code)
        .message(if (url != "http://localhost/") "Error with request $url with ${this::class.java.simpleName} with message ${this.message}" else "Response error() ${this.message}")
        .protocol(Protocol.HTTP_1_1)
        .request(Request.Builder().url(url).build())
        .build()
}

/**
 * Retrofit rejects codes below 400 here, so callers must keep code at 400 or above.
 */
inline fun <reified T : Throwable> T.toRetrofitResponse(code: Int = 503): retrofit2.Response<T> {
    return retrofit2.Response.error(
        code, message?.toResponseBody(null) ?: "".toResponseBody(null)
    )
}
