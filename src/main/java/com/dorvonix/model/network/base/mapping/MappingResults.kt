/*
 * The plain mapping response, with the same Layout results and SessionMetadata as
 * DebugMappingResults but no default for either property.
 */
package com.dorvonix.model.network.base.mapping

import com.google.gson.annotations.SerializedName

data class MappingResults(
        @SerializedName("results")
        var results: List<Layout>?,
        @SerializedName("sessionMetadata")
        var sessionMetadata: SessionMetadata?
)
