/*
 * Open Gson body for movie settings, subclassed by MovieParamsRequest. frameDelay, sync and
 * micFilters must always be passed, possibly as null; the counts and loop type default to null.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.MicFilters

open class MovieConfigRequest @JvmOverloads constructor(
    @SerializedName("frame_delay")
    var frameDelay: Int?,
    @SerializedName("frames_number")
    var framesNumber: Int? = null,
    @SerializedName("leds_number")
    var ledsNumber: Int? = null,
    @SerializedName("loop_type")
    var loopType: Int? = null,
    @SerializedName("sync")
    var sync: Sync?,
    @SerializedName("mic")
    var micFilters: MicFilters?
)
