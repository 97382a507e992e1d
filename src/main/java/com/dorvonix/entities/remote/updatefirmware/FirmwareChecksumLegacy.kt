package com.dorvonix.entities.remote.updatefirmware

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi-generated counterpart of FirmwareChecksum reading the same keys; absent keys stay null.
 */
@JsonClass(generateAdapter = true)
data class FirmwareChecksumLegacy(

    /**
     * SHA-1 checksum of the stage 0 firmware image.
     */
    @Json(name = "stage0_sha1sum")
    var stage0Sha1sum: String? = null,

    /**
     * SHA-1 checksum of the stage 1 firmware image.
     */
    @Json(name = "stage1_sha1sum")
    var stage1Sha1sum: String? = null
)
