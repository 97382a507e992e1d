/*
 * Gson-mapped reply holding a status code and a unique id, both nullable.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class GetCurrentMovieResponse(
        @SerializedName("code")       var code: Int?,
        @SerializedName("unique_id")  var uniqueId: String?)
