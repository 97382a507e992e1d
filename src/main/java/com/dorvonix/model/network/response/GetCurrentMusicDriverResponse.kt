/*
 * Gson-mapped reply with a status code, a numeric handle and a unique id, each nullable.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class GetCurrentMusicDriverResponse(
        @SerializedName("code")       var code: Int?,
        @SerializedName("handle")     var handle: Int?,
        @SerializedName("unique_id")  var uniqueId: String?)
{ }
