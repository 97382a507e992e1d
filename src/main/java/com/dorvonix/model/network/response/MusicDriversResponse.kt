/*
 * Decodes a code, a driver count and a list of unique ids; nothing here ties the count to the list
 * size.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class MusicDriversResponse(
    @SerializedName("code")
    var code: Int?,
    @SerializedName("drivers_number")
    var driversNumber: Int?,
    @SerializedName("unique_ids")
    var uniqueIds: List<String>?
)
