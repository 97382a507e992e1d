/*
 * Holds the nullable stage0_sha1sum and stage1_sha1sum JSON strings, both mutable and defaulting
 * to null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwareChecksum(
    @param:Json(name = "stage0_sha1sum")
    var stage0Sha1sum: String? = null,
    @param:Json(name = "stage1_sha1sum")
    var stage1Sha1sum: String? = null,
)
