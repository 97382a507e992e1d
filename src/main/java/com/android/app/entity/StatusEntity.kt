/*
 * Maps the numeric connection status codes 0 to 5 to named states.
 */
package com.android.app.entity

enum class  StatusEntity(val status: Int) {
    IDLE(0),
    CONNECTION_IN_PROGRESS(1),
    WRONG_PASSWORD(2),
    ACCESS_POINT_NOT_FOUND(3),
    FAILED_TO_CONNECT(4),
    CONNECTED(5)
}
