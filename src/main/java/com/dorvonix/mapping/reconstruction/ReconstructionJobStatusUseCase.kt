/*
 * Turns an asynchronous cloud reconstruction job into a decoded result. The caller passes a job
 * status that is still queued or running, and the job is polled through the repository until it
 * leaves those states. A succeeded job's output data is then Base64-decoded, gunzipped and parsed
 * as JSON into either feedback or a reconstruction result. Any failure along the way is logged and
 * surfaces as the same InvalidAsyncReconstructionStatus error.
 */
package com.dorvonix.mapping.reconstruction

import com.android.app.utils.GZipUtils
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.models.ReconstructionJobStatus
import com.dorvonix.mapping.models.ReconstructionJobStatus.Status.FAILED
import com.dorvonix.mapping.models.ReconstructionJobStatus.Status.QUEUED
import com.dorvonix.mapping.models.ReconstructionJobStatus.Status.RUNNING
import com.dorvonix.mapping.models.ReconstructionJobStatus.Status.SUCCEEDED
import java.util.Base64
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json

class ReconstructionJobStatusUseCase @Inject constructor(
    private val cloudReconstruction: CloudReconstructionRepository,
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingLoggable {

    /**
     * Ignoring unknown keys and parsing leniently lets the payload carry fields the target classes
     * don't declare; prettyPrint only affects encoding.
     */
    val json = Json {
        isLenient = true
        prettyPrint = true
        ignoreUnknownKeys = true
        allowTrailingComma = true
    }

    // Keeps polling the job status every `interval` seconds while the job is queued or running.
    private suspend fun asyncPollResult(reconstructionId: String, interval: Int = 5): ReconstructionJobStatus? {
        // The wait comes before each request, so even the first status check happens one full
        // interval later, e.g. 5000 ms with the default.
        delay(interval * 1000L)
        val result = cloudReconstruction.getJobStatus(reconstructionId)
        return when (result?.status) {
            // Each further poll is a new recursive call, so a long-running job adds one frame per
            // interval, with no limit on attempts here.
            QUEUED, RUNNING -> asyncPollResult(reconstructionId, interval)
            FAILED -> result
            SUCCEEDED -> result
            null -> result
        }
    }

    private suspend fun getJsonResult(result: ReconstructionJobStatus): String {
        return try {
            // Only a job still in progress is accepted; an already finished status passed in is
            // rejected rather than decoded.
            if (result.status != QUEUED && result.status != RUNNING) {
                throw ReconstructionError.InvalidAsyncReconstructionStatus()
            }
            val result =
                asyncPollResult(reconstructionId = result.id)
                    ?: throw ReconstructionError.InvalidAsyncReconstructionStatus()
            if (result.status != SUCCEEDED) {
                throw ReconstructionError.InvalidAsyncReconstructionStatus()
            }
            val encodedEncryptedData = result.output.data ?: ""
            val decoded = Base64.getDecoder().decode(encodedEncryptedData)
            GZipUtils.decompress(decoded)!!.toString(Charsets.UTF_8)
        } catch (e: Exception) {
            logError("Failed to parse json from result: $e")
            throw ReconstructionError.InvalidAsyncReconstructionStatus()
        }
    }

    suspend fun getFeedback(result: ReconstructionJobStatus?): ReconstructionFeedback =
        try {
            if (result == null) {
                throw ReconstructionError.InvalidAsyncReconstructionStatus()
            }
            val jsonResult = getJsonResult(result)
            json.decodeFromString<ReconstructionFeedback>(jsonResult)
        } catch (e: Exception) {
            logError("Failed to get feedback: $e")
            throw ReconstructionError.InvalidAsyncReconstructionStatus()
        }

    suspend fun getReconstruction(result: ReconstructionJobStatus): ReconstructionResult? =
        try {
            val jsonResult = getJsonResult(result)
            json.decodeFromString<ReconstructionResult>(jsonResult)
        } catch (e: Exception) {
            logError("Failed to get reconstruction result: $e")
            throw ReconstructionError.InvalidAsyncReconstructionStatus()
        }
}
