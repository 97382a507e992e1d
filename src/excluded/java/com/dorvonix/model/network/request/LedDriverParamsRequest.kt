/*
 * Gson request body of six optional integer fields, each written under its matching JSON key.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class LedDriverParamsRequest(
        @field:SerializedName("t0h") var t0h: Int? = null,
        @field:SerializedName("t0l") var t0l: Int? = null,
        @field:SerializedName("t1h") var t1h: Int? = null,
        @field:SerializedName("t1l") var t1l: Int? = null,
        @field:SerializedName("tendh") var tendh: Int? = null,
        @field:SerializedName("tendl") var tendl: Int? = null
)
