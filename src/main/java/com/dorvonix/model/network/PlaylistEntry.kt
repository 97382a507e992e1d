/*
 * A playlist item bound by Gson. handle and id default to null, and the other fields must be
 * passed.
 */
package com.dorvonix.model.network

import com.google.gson.annotations.SerializedName

data class PlaylistEntry(
    @SerializedName("duration") var duration: Int?,
    @SerializedName("handle") var handle: Int? = null,
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: String?,
    @SerializedName("unique_id") var uniqueId: String?,
)
