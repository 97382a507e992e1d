/*
 * Declares the Retrofit endpoints for reconstruction snapshots and jobs under the
 * /v3/reconstruction path. Each call except delete returns an EitherNet ApiResult that carries
 * either the decoded body or an ErrorResponseApi. The start call is a multipart POST that takes
 * its metadata in the x-meta header.
 */
package com.dorvonix.mapping.reconstruction

import com.slack.eithernet.ApiResult
import com.dorvonix.data.ErrorResponseApi
import com.dorvonix.mapping.models.ReconstructionJobStatus
import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface MappingCloudApi {
    @GET("/v3/reconstruction/snapshot/{uuid}")
    suspend fun getSnapshot(@Path("uuid") objectUuid: String): ApiResult<ReconstructionStepsSnapshot, ErrorResponseApi>

    @DELETE("/v3/reconstruction/snapshot/{uuid}")
    suspend fun deleteSnapshot(@Path("uuid") objectUuid: String)

    @GET("/v3/reconstruction/{jobId}")
    suspend fun getReconstructionJobStatus(
        @Path("jobId") jobId: String
    ): ApiResult<ReconstructionJobStatus, ErrorResponseApi>

    @Multipart
    @POST("/v3/reconstruction")
    suspend fun startReconstructionJob(
        @Header("x-meta") meta: String,
        @Part objectUuid: MultipartBody.Part?,
        @Part("rect2d") twoDStitching: Boolean,
        @Part("floor") floor: Boolean,
        @Part("feedback") feedback: Boolean,
        @Part("feedbackFromReconstruct") feedbackFromReconstruct: Boolean?,
        @Part("feedbackValidGapSize") feedbackValidGapSize: Int?,
        @Part payload: MultipartBody.Part
    ): ApiResult<ReconstructionJobStatus, ErrorResponseApi>
}
