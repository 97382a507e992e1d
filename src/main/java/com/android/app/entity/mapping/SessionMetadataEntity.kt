/*
 * Holds one session's metadata as an immutable value: app info, camera and capture settings,
 * timing and the target strip.
 */
package com.android.app.entity.mapping

/**
 * Only platform, sessionDuration and user default to null; every other field, nullable or not,
 * must be passed explicitly.
 */
data class SessionMetadataEntity(
    val appInfo: AppInfoEntity,
    val calibrationMode: String,
    val cameraFOV: Double?,
    val cameraISO: Int?,
    val captureFrameSize: String,
    val discontinuities: List<Int>?,
    val focalLength: Double?,
    val os: String,
    val platform: String? = null,
    val sessionDuration: Double? = null,
    val sessionStartTime: String?,
    val targetStrip: TargetStripEntity,
    val user: String? = null
)
