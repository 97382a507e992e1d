/*
 * Top-level firmware list: a nullable packages array whose entries may themselves be null.
 */
package com.android.app.datasource.api.remote.firmware

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwarePackagesRemote(
    @Json(name = "packages")
    var packages: List<FirmwarePackageRemote?>?
)
