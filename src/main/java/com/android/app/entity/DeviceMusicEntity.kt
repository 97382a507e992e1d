/*
 * Describes a device's full music state and supplies a blank default instance.
 */
package com.android.app.entity

data class DeviceMusicEntity(
    val enabled: Int,
    val active: Int,
    val mode: String,
    val autoMode: String,
    val currentDriver: String,
    val currentDriverSet: Int,
    val moodIndex: Int
) {
    companion object {
        /**
         * As a getter, it builds a new zero and empty-string instance on each access.
         */
        val empty: DeviceMusicEntity
            get() = DeviceMusicEntity(0, 0, "", "", "", 0, 0)
    }
}
