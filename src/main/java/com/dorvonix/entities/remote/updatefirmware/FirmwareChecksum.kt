package com.dorvonix.entities.remote.updatefirmware

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoded with kotlinx.serialization; a missing stage checksum key leaves that field null.
 */
@Serializable
data class FirmwareChecksum(

    /**
     * SHA-1 checksum of the stage 0 firmware image.
     */
    @SerialName("stage0_sha1sum")
    var stage0Sha1sum: String? = null,

    /**
     * SHA-1 checksum of the stage 1 firmware image.
     */
    @SerialName("stage1_sha1sum")
    var stage1Sha1sum: String? = null
)
