/*
 * Gson target for a summary reply that gathers filters, group, layout, LED mode, music, timer and
 * color state with a status code in one object.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so a reply that lacks a section leaves that section null.
 */
data class SummaryResponse(
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("filters")
    var filters: List<Filter>? = null,
    @SerializedName("group")
    var group: Group? = null,
    @SerializedName("layout")
    var layout: Layout? = null,
    @SerializedName("led_mode")
    var ledMode: LedMode? = null,
    @SerializedName("music")
    var music: Music? = null,
    @SerializedName("timer")
    var timer: Timer? = null,
    @SerializedName("color")
    var color: ColorSummary? = null
)
