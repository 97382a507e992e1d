/*
 * Maps the numeric-string status codes in the JSON to named connection states.
 */
package com.dorvonix.model.network

import com.google.gson.annotations.SerializedName

enum class Status(status: Int) {
    @SerializedName("0")
    IDLE(0),
    @SerializedName("1")
    CONNECTION_IN_PROGRESS(1),
    @SerializedName("2")
    WRONG_PASSWORD(2),
    @SerializedName("3")
    ACCESS_POINT_NOT_FOUND(3),
    @SerializedName("4")
    FAILED_TO_CONNECT(4),
    @SerializedName("5")
    CONNECTED(5),
}
