/*
 * Wraps a groupHealth value of any JSON shape, null when the key is absent.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InfoRemote(
    @Json(name = "groupHealth")
    val groupHealth: Any? = null
)
