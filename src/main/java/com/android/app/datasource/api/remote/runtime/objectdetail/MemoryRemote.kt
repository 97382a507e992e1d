/*
 * Holds total, used and free as nullable Ints, each defaulting to null when its JSON key is
 * absent.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemoryRemote(
    @Json(name = "total")
    val total: Int? = null,
    @Json(name = "used")
    val used: Int? = null,
    @Json(name = "free")
    val free: Int? = null
)
