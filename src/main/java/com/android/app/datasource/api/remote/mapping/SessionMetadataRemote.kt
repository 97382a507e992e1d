/*
 * Holds session metadata that a Moshi-generated adapter decodes from JSON, with nested app info
 * and target strip objects.
 */
package com.android.app.datasource.api.remote.mapping

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

/**
 * platform, sessionDuration and user fall back to null when their keys are absent.
 */
@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class SessionMetadataRemote(
    val appInfo: AppInfoRemote,
    val calibrationMode: String,
    val cameraFOV: Double?,
    val cameraISO: Int?,
    val captureFrameSize: String,
    val discontinuities: List<Int?>?,
    val focalLength: Double?,
    val os: String,
    val platform: String? = null,
    val sessionDuration: Double? = null,
    val sessionStartTime: String?,
    val targetStrip: TargetStripRemote,
    val user: String? = null
)
