/*
 * Serializable record linking a master and a slave device id, with mode and compat settings.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys still decode.
 */
@Serializable
data class SyncRemote(
    @SerialName("master_id")
    val masterId: String? = null,
    @SerialName("slave_id")
    val slaveId: String? = null,
    val mode: String = "",
    @SerialName("compat_mode")
    val compatMode: Int = 0,
)
