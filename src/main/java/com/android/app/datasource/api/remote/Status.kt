package com.android.app.datasource.api.remote

import com.squareup.moshi.Json

/**
 * @property status Код ответа:
 * - 0 – idle
 * - 1 – connection in progress
 * - 2 – wrong password
 * - 3 – access point not found
 * - 4 – connection failed
 * - 5 – connected
 *
 */
enum class Status(val status: Int) {
    /**
     * Codes are read and written as the JSON strings "0" to "5". Any other value fails to parse.
     */
    @Json(name = "0") IDLE(0),
    @Json(name = "1") CONNECTION_IN_PROGRESS(1),
    @Json(name = "2") WRONG_PASSWORD(2),
    @Json(name = "3") ACCESS_POINT_NOT_FOUND(3),
    @Json(name = "4") FAILED_TO_CONNECT(4),
    @Json(name = "5") CONNECTED(5)
}
