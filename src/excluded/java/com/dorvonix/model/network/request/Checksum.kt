/*
 * Gson body carrying SHA-1 sums for stage0 and stage1; both default to null.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class Checksum @JvmOverloads constructor(
    @SerializedName("stage0_sha1sum") var stage0Sha1sum: String? = null,
    @SerializedName("stage1_sha1sum") var stage1Sha1sum: String? = null
)
