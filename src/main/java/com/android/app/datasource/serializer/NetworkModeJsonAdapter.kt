/*
 * Moshi adapter that maps NetworkModeRemote to and from its integer mode code.
 */
package com.android.app.datasource.serializer

import com.android.app.datasource.api.remote.device.NetworkModeRemote
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class NetworkModeJsonAdapter {

    @FromJson
    fun fromJson(mode: Int): NetworkModeRemote? {
        // An integer that matches no mode decodes to null instead of throwing.
        return NetworkModeRemote.values().firstOrNull { it.mode == mode }
    }

    @ToJson
    fun toJson(remote: NetworkModeRemote): Int {
        return remote.mode
    }
}
