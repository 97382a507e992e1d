/*
 * Wraps a network scan response into a NetworksScanEntity, handing the network list to
 * NetworkMapper.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.response.NetworkScanResultsResponse
import com.android.app.entity.NetworksScanEntity
import com.squareup.moshi.Moshi
import javax.inject.Inject

class NetworksScanMapper @Inject constructor(
    private val moshi: Moshi,
    private val networkMapper: NetworkMapper
) {

    fun fromRemote(networkScanResultsResponse: NetworkScanResultsResponse): NetworksScanEntity {
        return NetworksScanEntity(
            code = networkScanResultsResponse.code ?: -1,
            networks = networkMapper.fromRemote(networkScanResultsResponse.networks ?: listOf())
        )
    }
}
