/*
 * Describes a 3D mapping response for Moshi, naming each JSON key explicitly so that Kotlin
 * property names can differ from the keys, as with feedback_description.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and defaults to null, so a missing key leaves its property null
 * instead of stopping the parse.
 */
@JsonClass(generateAdapter = true)
data class Mapping3DRemote(

    @Json(name = "actualReferenceView")
    val actualReferenceView: Int? = null,
    @Json(name = "dvc_reconstruct3d")
    val dvcReconstruct3d: DvcReconstruct3dRemote? = null,
    @Json(name = "reconstructionInfo")
    val reconstructionInfo: ReconstructionInfoRemote? = null,
    @Json(name = "results")
    val results: List<MappingCoordinateRemote>? = null,
    @Json(name = "sessionMetadata")
    val sessionMetadata: SessionMetadataRemote? = null,
    @Json(name = "viewsUsedInReconstruction")
    val viewsUsedInReconstruction: List<Int>? = null,
    @Json(name = "status")
    val status: Int? = null,
    @Json(name = "statusDescription")
    val statusDescription: String? = null,
    @Json(name = "feedback")
    val feedback: List<Int>? = null,
    @Json(name = "feedback_description")
    val feedbackDescription: List<FeedbackDescriptionRemote>? = null,
)
