/*
 * Gson-mapped reply with a status code and one sampled value.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class MicSampleResponse(
    @SerializedName("code") var code: Int?,
    @SerializedName("sampled_value") var sampledValue: Double?
)
