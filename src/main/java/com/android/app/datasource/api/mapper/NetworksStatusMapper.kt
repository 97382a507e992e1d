/*
 * Builds a NetworksStatusEntity from a network status response, passing the ap and station parts
 * to their own mappers and resolving the mode here.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.NetworksStatusEntity
import com.android.app.entity.device.NetworkModeEntity
import com.dorvonix.entities.remote.device.responses.NetworkModeRemote
import com.dorvonix.entities.remote.device.responses.NetworkStatusResponse
import javax.inject.Inject

class NetworksStatusMapper @Inject constructor(
    private val stationMapper: StationMapper,
    private val apMapper: ApMapper
) {

    fun fromRemote(networkStatusResponse: NetworkStatusResponse): NetworksStatusEntity {
        return NetworksStatusEntity(
            ap = apMapper.fromRemote(networkStatusResponse.ap),
            code = networkStatusResponse.code,
            mode = fromRemote(networkStatusResponse.mode),
            station = stationMapper.fromRemote(networkStatusResponse.station)
        )
    }

    /**
     * Returns the first NetworkModeEntity whose mode equals the remote mode field; a null input or
     * an unmatched value gives null rather than an error.
     */
    fun fromRemote(mode: NetworkModeRemote?) : NetworkModeEntity? {
        mode?:return null
        return NetworkModeEntity.entries.find {
            mode.mode == it.mode
        }
    }

}
