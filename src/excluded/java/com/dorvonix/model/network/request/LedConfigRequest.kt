/*
 * Gson request body pairing a persistent value with LedString entries; null fields are dropped
 * under Gson's default settings.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class LedConfigRequest @JvmOverloads constructor(
    @field:SerializedName("persistent") var persistent: Int? = null,
    @field:SerializedName("strings") var strings: List<LedString>? = null
)
