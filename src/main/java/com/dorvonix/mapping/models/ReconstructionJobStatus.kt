/*
 * Models a serialized reconstruction job status: a lifecycle state, optional timestamps, and an
 * output whose data and nested error are both optional.
 */
package com.dorvonix.mapping.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReconstructionJobStatus (
    val id: String,
    val status: Status,
    val output: Output,
    val created: String?,
    val updated: String?
) {
    @Serializable
    data class Output(
        val data: String? = null,
        val error: OutputError? = null
    )
    @Serializable
    data class OutputError(
        val message: String? = null,
        val reconstructionStatus: OutputErrorReconstructionStatus? = null
    )
    /**
     * Code has no default, so a present reconstructionStatus without it fails decoding.
     */
    @Serializable
    data class OutputErrorReconstructionStatus(
        val code: Int,
        val description: String? = null
    )
    @Serializable
    enum class Status {
        /**
         * Status is decoded from these lowercase strings; any other string fails decoding.
         */
        @SerialName("queued") QUEUED,
        @SerialName("running") RUNNING,
        @SerialName("succeeded") SUCCEEDED,
        @SerialName("failed") FAILED
    }
}
