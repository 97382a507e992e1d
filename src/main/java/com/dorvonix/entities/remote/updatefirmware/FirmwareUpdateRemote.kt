/*
 * Holds an optional firmware update checksum, serializable with kotlinx.serialization.
 */
package com.dorvonix.entities.remote.updatefirmware

import kotlinx.serialization.Serializable

@Serializable
data class FirmwareUpdateRemote(var checksum: FirmwareChecksum? = null)
