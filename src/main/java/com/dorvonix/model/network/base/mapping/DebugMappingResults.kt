/*
 * Holds a debug mapping response that Gson decodes by its SerializedName keys: a final Coordinate
 * list and status beside the Layout list and SessionMetadata that MappingResults also carries.
 */
package com.dorvonix.model.network.base.mapping

import com.dorvonix.database.entities.Coordinate

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.network.base.mapping.response.ReconstructionInfo

/**
 * Every property is nullable with a null default, so absent JSON keys stay null.
 */
data class DebugMappingResults(
        @SerializedName("finalResult")
        var finalResult: List<Coordinate>? = null,
        @SerializedName("status")
        var status: Int? = null,
        @SerializedName("statusDescription")
        var statusDescription: String? = null,
        @SerializedName("reconstructionInfo")
        var reconstructionInfo: ReconstructionInfo? = null,
        @SerializedName("results")
        var results: MutableList<Layout>? = null,
        @SerializedName("sessionMetadata")
        var sessionMetadata: SessionMetadata? = null
)
