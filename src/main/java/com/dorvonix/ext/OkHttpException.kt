/*
 * Throwable carrying a request URL and HTTP error code, both nullable.
 */
package com.dorvonix.ext

class OkHttpException(
    val url: String?,
    val httpErrorCode: Int?
) : Throwable() {
}
