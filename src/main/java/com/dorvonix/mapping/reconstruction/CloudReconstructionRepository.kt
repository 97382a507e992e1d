/*
 * Wraps the reconstruction HTTP API and turns every non-success result into null. To start a job,
 * it serializes the session to JSON and gzips it. It then sends the result as a multipart file
 * together with a header and the option fields.
 */
package com.dorvonix.mapping.reconstruction

import com.android.app.utils.GZipUtils
import com.slack.eithernet.successOrNull
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.models.ReconstructionJobStatus
import java.util.UUID
import javax.inject.Inject
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class CloudReconstructionRepository @Inject constructor(
    private val api: MappingCloudApi,
    override val diagnostics: MappingDiagnosticsUseCase
) : MappingLoggable {

    /**
     * Any exception during encoding or compression yields an empty array, and the upload still
     * goes ahead with that empty file part.
     */
    private fun encodeAndCompress(payload: ReconstructionData.Session): ByteArray {
        return try {
            val json = Json.encodeToString(ReconstructionData.Session.serializer(), payload)
            GZipUtils.compress(json)
        } catch (e: Exception) {
            byteArrayOf()
        }
    }

    suspend fun snapshot(objectUuid: UUID): ReconstructionStepsSnapshot? {
        return api.getSnapshot(objectUuid.toString()).successOrNull()
    }

    suspend fun getJobStatus(jobId: String): ReconstructionJobStatus? {
        return api.getReconstructionJobStatus(jobId).successOrNull()
    }

    suspend fun startReconstructionJob(
        payload: ReconstructionData.Session,
        meta: String,
        options: CloudReconstructionOptions,
    ): ReconstructionJobStatus? {
        val payloadByteArray = encodeAndCompress(payload)

        // When feedback is off, the uuid part and both feedback detail values become null, and
        // Retrofit leaves null parts out of the request; the stitching, floor and feedback flags
        // are always sent.
        return api.startReconstructionJob(
            meta,
            MultipartBody.Part.createFormData(
                "uuid", null,
                options.objectUuid.toString().toRequestBody(
                    "application/json".toMediaTypeOrNull()
                )
            ).takeIf { options.feedback },
            options.twoDStitching,
            options.floor,
            options.feedback,
            options.feedbackFromReconstruct.takeIf { options.feedback },
            options.feedbackValidGapSize.takeIf { options.feedback },
            MultipartBody.Part.createFormData(
                "file",
                "file",
                payloadByteArray.toRequestBody("application/zip".toMediaTypeOrNull())
            )
        ).successOrNull()
    }
}
