/*
 * Gson request body wrapping a single optional Checksum under the JSON key checksum.
 */
package com.dorvonix.model.network.request

import com.android.app.entity.Checksum

import com.google.gson.annotations.SerializedName

data class FwUpdateRequest @JvmOverloads constructor(
    @field:SerializedName("checksum") var checksum: Checksum? = null
)
