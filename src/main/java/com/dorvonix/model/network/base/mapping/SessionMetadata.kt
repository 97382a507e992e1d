/*
 * Holds capture-session metadata that Gson maps to and from JSON, binding each property to the key
 * in its SerializedName annotation; every property is nullable and mutable.
 */
package com.dorvonix.model.network.base.mapping

import com.google.gson.annotations.SerializedName

/**
 * Callers of the constructor must pass appInfo, calibrationMode, cameraFOV, cameraISO,
 * captureFrameSize, focalLength, os and targetStrip explicitly; the other properties default to
 * null.
 */
data class SessionMetadata(
    @SerializedName("appInfo") var appInfo: AppInfo?,
    @SerializedName(value = "calibrationMode") var calibrationMode: String?,
    @SerializedName("cameraFOV") var cameraFOV: Double?,
    @SerializedName("cameraISO") var cameraISO: Int?,
    @SerializedName(value = "captureFrameSize") var captureFrameSize: String?,
    @SerializedName("discontinuities") var discontinuities: List<Int>?= null,
    @SerializedName("focalLength") var focalLength: Double?,
    @SerializedName("os") var os: String?,
    @SerializedName("platform") var platform: String? = null,
    @SerializedName("sessionDuration") var sessionDuration: Double? = null,
    @SerializedName("sessionStartTime") var sessionStartTime: String? = null,
    @SerializedName("targetStrip") var targetStrip: TargetStrip?,
    @SerializedName("user") var user: String? = null
)
