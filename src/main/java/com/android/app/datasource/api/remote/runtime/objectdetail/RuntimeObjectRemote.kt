/*
 * Holds a runtime object's configuration and status sections, each nullable and null when absent
 * from the JSON.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RuntimeObjectRemote(
    @Json(name = "configuration")
    public val configuration: ConfigurationRemote? = null,
    @Json(name = "status")
    public val status: StatusRemote? = null,
)
