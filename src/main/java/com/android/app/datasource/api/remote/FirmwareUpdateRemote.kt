/*
 * Wraps an optional nested FirmwareChecksum under the JSON key checksum, defaulting to null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwareUpdateRemote(
    @param:Json(name = "checksum")
    var checksum: FirmwareChecksum? = null,
)
