/*
 * Lists device connection states; ONLINE and CLOUD both count as connected.
 */
package com.android.app.entity

enum class DeviceStatus(
    private val isConnected: Boolean
) {
    ONLINE(true),
    CLOUD(true),
    OFFLINE(false);

    fun isConnected(): Boolean {
        return isConnected
    }
}
