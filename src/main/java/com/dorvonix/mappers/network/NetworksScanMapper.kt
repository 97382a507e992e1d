/*
 * Builds a NetworksScanEntity from a scan response, sending its network list through NetworkMapper
 * for filtering and conversion.
 */
package com.dorvonix.mappers.network

import com.android.app.entity.NetworksScanEntity
import com.dorvonix.entities.remote.device.responses.NetworkScanResultsResponse
import javax.inject.Inject

class NetworksScanMapper @Inject constructor(
    private val networkMapper: NetworkMapper,
) {
    /**
     * A missing code becomes -1 and a missing list is treated as empty, so a response lacking both
     * gives code -1 and no networks.
     */
    fun fromRemote(networkScanResultsResponse: NetworkScanResultsResponse) = NetworksScanEntity(
        code = networkScanResultsResponse.code ?: -1,
        networks = networkMapper.fromRemote(networkScanResultsResponse.networks.orEmpty()),

        )
}
