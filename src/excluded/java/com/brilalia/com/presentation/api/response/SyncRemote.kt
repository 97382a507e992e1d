/*
 * Moshi JSON model for the sync block nested inside a movie configuration response.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so keys missing from the JSON take those defaults instead of failing
 * the parse.
 */
@JsonClass(generateAdapter = true)
data class SyncRemote(
        @Json(name = "master_id")
        var masterId: String = "",

        @Json(name = "mode")
        var mode: String = "",

        @Json(name = "slave_id")
        var slaveId: String = "",

        @Json(name = "compat_mode")
        var compatMode: Int = 0
)
