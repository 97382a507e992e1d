/*
 * Bundles a list of mapping result items with one non-null session metadata value.
 */
package com.android.app.entity.mapping

data class MappingResultsEntity(
    val results: List<MappingResultItemEntity>,
    val sessionMetadata: SessionMetadataEntity,
)
