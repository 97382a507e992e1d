/*
 * Groups optional ApEntity, StationEntity, EthernetEntity and mode status with a code; every field
 * defaults to null, so any of them may be absent.
 */
package com.android.app.entity

import com.android.app.entity.device.NetworkModeEntity

data class NetworksStatusEntity(
    val ap: ApEntity? = null,
    val code: Int? = null,
    val mode: NetworkModeEntity? = null,
    val station: StationEntity? = null,
    val ethernet: EthernetEntity? = null
)
