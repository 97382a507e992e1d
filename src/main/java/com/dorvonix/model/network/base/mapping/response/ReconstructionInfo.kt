/*
 * Holds counts and a flag describing a reconstruction result, read from JSON by Gson under the
 * annotated keys.
 */
package com.dorvonix.model.network.base.mapping.response

import com.google.gson.annotations.SerializedName

/**
 * All eight properties are nullable and have no defaults, so any key missing from the JSON leaves
 * its field null, and direct construction needs every argument.
 */
data class ReconstructionInfo(
    @SerializedName("bestRansacIteration")
    var bestRansacIteration: Int?,
    @SerializedName("discardedCount")
    var discardedCount: Int?,
    @SerializedName("inliersCount")
    var inliersCount: Int?,
    @SerializedName("isModelRefined")
    var isModelRefined: Boolean?,
    @SerializedName("originalInliersCount")
    var originalInliersCount: Int?,
    @SerializedName("ransacIterationsCount")
    var ransacIterationsCount: Int?,
    @SerializedName("reconstructedCount")
    var reconstructedCount: Int?,
    @SerializedName("validTracksCount")
    var validTracksCount: Int?
)
