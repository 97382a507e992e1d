/*
 * Holds the properties of one LED strip device as read from or written to JSON with Gson, with
 * each property tied to a JSON key of the same name.
 */
package com.dorvonix.model.network.base.mapping

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the JSON can be left as null rather than
 * failing. In Kotlin code, only deviceFamily and lastDiscoveryMethod have defaults, so callers
 * must pass every other argument, even if only as null.
 */
data class Strip(@SerializedName("deviceFamily") var deviceFamily: Int? = null,
                 @SerializedName("deviceName") var deviceName: String?,
                 @SerializedName("fwVersion") var fwVersion: String?,
                 @SerializedName("id") var id: String?,
                 @SerializedName("lastDiscoveryMethod") var lastDiscoveryMethod: String? = null,
                 @SerializedName("lastSeenIP") var lastSeenIP: String?,
                 @SerializedName("ledCount") var ledCount: Int?,
                 @SerializedName("ledProfile") var ledProfile: String?,
                 @SerializedName("maxFrameRate") var maxFrameRate: Double?,
                 @SerializedName("movieCapacity") var movieCapacity: Int?,
                 @SerializedName("name") var name: String?,
                 @SerializedName("networkMode") var networkMode: Int?,
                 @SerializedName("productCode") var productCode: String?,
                 @SerializedName("synced") var synced: Boolean?)
