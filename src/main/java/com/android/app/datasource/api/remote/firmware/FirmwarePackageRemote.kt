/*
 * Models one firmware package from JSON: excluded, affected and eligible product lists, a family,
 * a version and stages, each nullable so a missing key simply stays null.
 */
package com.android.app.datasource.api.remote.firmware

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwarePackageRemote(
    @Json(name = "excludedProducts")
    var excludedProducts: List<String>?,
    @Json(name = "affectedProducts")
    var affectedProducts: List<String>?,
    @Json(name = "family")
    var family: String?,
    @Json(name = "stages")
    var stages: List<FirmwareStageRemote?>?,
    @Json(name = "version")
    var version: String?,
    @Json(name = "eligible_product_codes")
    var eligibleProductCodes: List<String>?
)
