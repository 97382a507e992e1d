/*
 * Holds one device description as Gson maps it from JSON. Each property is bound to the key named
 * in its SerializedName annotation, so a Kotlin property can be renamed without changing the JSON
 * it reads or writes.
 */
package com.dorvonix.model.network.base.mapping

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its
 * property null, and callers must null-check values such as ledCount before use.
 */
data class TargetStrip(
    @SerializedName("arrangement") var arrangement: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("ledCount") var ledCount: Int? = null,
    @SerializedName("ledProfile") var ledProfile: String? = null,
    @SerializedName("maxFrameRate") var maxFrameRate: Double? = null,
    @SerializedName("movieCapacity") var movieCapacity: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("strips") var strips: List<Strip>? = null,
    @SerializedName("synced") var synced: Boolean? = null,

    @SerializedName("deviceFamily") var deviceFamily: Int? = null,
    @SerializedName("deviceName") var deviceName: String? = null,
    @SerializedName("fwVersion") var fwVersion: String? = null,
    @SerializedName("lastDiscoveryMethod") var lastDiscoveryMethod: String? = null,
    @SerializedName("lastSeenIP") var lastSeenIP: String? = null,
    @SerializedName("networkMode") var networkMode: Int? = null,
    @SerializedName("productCode") var productCode: String? = null,
)
