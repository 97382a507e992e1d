/*
 * Holds one configuration object from a remote JSON payload, with each property mapped to the JSON
 * key named in its @Json annotation; every property is nullable and defaults to null, so any key
 * may be absent.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigurationRemote(
    @Json(name = "devices")
    val devices: List<DevicesItemRemote?>? = null,

    @Json(name = "ledProfile")
    val ledProfile: String? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "ledCount")
    val ledCount: Int? = null,

    @Json(name = "id")
    val id: Int? = null,

    @Json(name = "family")
    val family: String? = null,

    @Json(name = "ownerId")
    val ownerId: Int? = null,

    @Json(name = "uuid")
    val uuid: String? = null,

    @Json(name = "users")
    val users: List<Int?>? = null,

    @Json(name = "info")
    val info: InfoRemote? = null,

    @Json(name = "installationId")
    val installationId: Int? = null
)
