/*
 * Sends one nullable unique_id; callers must pass it, lacking a default.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class SetCurrentMovieRequest(
    @SerializedName("unique_id") var uniqueId: String?
)
