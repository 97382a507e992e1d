/*
 * Names the numeric Wi-Fi connection states, giving each one a code from 0 to 5.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized form is each entry's SerialName text, while status holds the same code as an Int.
 */
@Serializable
enum class Status(val status: Int) {
    @SerialName("0")
    IDLE(0),

    @SerialName("1")
    CONNECTION_IN_PROGRESS(1),

    @SerialName("2")
    WRONG_PASSWORD(2),

    @SerialName("3")
    ACCESS_POINT_NOT_FOUND(3),

    @SerialName("4")
    FAILED_TO_CONNECT(4),

    @SerialName("5")
    CONNECTED(5)
}
