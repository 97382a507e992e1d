/*
 * Gson target for the final result of a mapping session, bundling the result coordinates with the
 * views used, the reference view, session metadata and reconstruction details. Every property is
 * nullable, so a key missing from the JSON leaves it null.
 */
package com.dorvonix.model.network.base.mapping.response

import com.google.gson.annotations.SerializedName
import com.dorvonix.database.entities.Coordinate
import com.dorvonix.model.network.base.mapping.SessionMetadata

/**
 * Only status and statusDescription have defaults, so code can build the class without passing
 * them.
 */
data class FinalMappingResponse(
@SerializedName("actualReferenceView")
var actualReferenceView: Int?,
@SerializedName("dvc_reconstruct3d")
var dvcReconstruct3d: DvcReconstruct3d?,
@SerializedName("reconstructionInfo")
var reconstructionInfo: ReconstructionInfo?,
@SerializedName("results")
var results: List<Coordinate>?,
@SerializedName("sessionMetadata")
var sessionMetadata: SessionMetadata?,
@SerializedName("viewsUsedInReconstruction")
var viewsUsedInReconstruction: List<Int>?,
@SerializedName("status")
var status: Int? = null,
@SerializedName("statusDescription")
var statusDescription: String? = null
)
