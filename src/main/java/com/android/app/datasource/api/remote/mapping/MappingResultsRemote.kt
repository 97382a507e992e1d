/*
 * Holds a required results list plus session metadata; Moshi codegen builds its adapter.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MappingResultsRemote(
    val results: List<MappingResultItemRemote>,
    val sessionMetadata: SessionMetadataRemote
)
