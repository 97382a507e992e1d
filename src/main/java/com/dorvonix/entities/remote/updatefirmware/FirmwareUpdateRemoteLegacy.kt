/*
 * Moshi model of a firmware update whose optional checksum maps to the JSON key checksum.
 */
package com.dorvonix.entities.remote.updatefirmware

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwareUpdateRemoteLegacy(
    @Json(name = "checksum") var checksum: FirmwareChecksumLegacy? = null
)
