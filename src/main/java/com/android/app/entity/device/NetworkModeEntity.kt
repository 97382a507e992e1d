/*
 * Maps numeric network modes to named device network modes.
 */
package com.android.app.entity.device

enum class NetworkModeEntity(
    val mode: Int
) {
    STATION(1),
    SOFTAP(2),
    MIXED(3),
    ETHERNET(4);

    companion object {
        /**
         * Returns null both for a null mode and for a number with no entry, such as 5.
         */
        fun find(mode: Int?): NetworkModeEntity? {
            mode ?: return null
            return NetworkModeEntity.entries.find { it.mode == mode }
        }
    }
}
