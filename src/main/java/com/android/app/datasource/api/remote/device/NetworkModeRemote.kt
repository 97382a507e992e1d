/*
 * Converts network modes between this Moshi-named wire enum and NetworkModeEntity by matching the
 * shared integer mode, not the constant name.
 */
package com.android.app.datasource.api.remote.device

import com.android.app.entity.device.NetworkModeEntity
import com.squareup.moshi.Json

enum class NetworkModeRemote(val mode: Int) {
    @Json(name = "STATION")
    STATION(1),
    @Json(name = "SOFTAP")
    SOFTAP(2),
    @Json(name = "MIXED")
    MIXED(3);
    /**
     * Gives null when no entity constant carries this mode number, for example MIXED maps only if
     * an entity has mode 3.
     */
    fun toEntity(): NetworkModeEntity? {
        return NetworkModeEntity.entries.firstOrNull { it.mode == mode }
    }
    companion object {
        fun toRemote(entity: NetworkModeEntity): NetworkModeRemote? {
            return entries.firstOrNull { it.mode == entity.mode }
        }
    }
}
