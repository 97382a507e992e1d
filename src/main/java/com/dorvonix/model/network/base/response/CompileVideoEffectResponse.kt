/*
 * Describes a compiled video effect as Gson reads it from JSON: frame strings with their interval,
 * grid width and height, bytes per LED, LED profile and compatible layouts, plus naming, seed and
 * looping fields.
 */
package com.dorvonix.model.network.base.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle any key the server omits, and settings stays
 * untyped as a list of Any.
 */
data class CompileVideoEffectResponse(
    @SerializedName("bytesPerLed")
    var bytesPerLed: Int?,
    @SerializedName("compatibleLayouts")
    var compatibleLayouts: List<String?>?,
    @SerializedName("frameCompressionMethod")
    var frameCompressionMethod: Boolean?,
    @SerializedName("frameInterval")
    var frameInterval: Double?,
    @SerializedName("frames")
    var frames: List<String?>?,
    @SerializedName("height")
    var height: Int?,
    @SerializedName("isLayoutIndependent")
    var isLayoutIndependent: Boolean?,
    @SerializedName("ledProfile")
    var ledProfile: String?,
    @SerializedName("loopingStyle")
    var loopingStyle: Int?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("randomSeed")
    var randomSeed: Int?,
    @SerializedName("settings")
    var settings: List<Any?>?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("uuid")
    var uuid: String?,
    @SerializedName("width")
    var width: Int?
)
