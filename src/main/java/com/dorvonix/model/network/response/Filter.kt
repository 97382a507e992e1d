/*
 * Gson model pairing a nested Config object with a FilterValue enum.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class Filter(
    @SerializedName("config")
    var config: Config?,
    @SerializedName("filter")
    var filter: FilterValue?
)
