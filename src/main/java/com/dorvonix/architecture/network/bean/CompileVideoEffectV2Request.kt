/*
 * Gson-mapped JSON body naming a source by UUID, plus fps, capacity, layout and LED profile; its
 * params nest a duration, a mode and a filter list, and each filter can carry a tolerance.
 */
package com.dorvonix.architecture.network.bean

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.network.response.Layout

data class CompileVideoEffectV2Request(
    @SerializedName("capacity")
    var capacity: Int?,
    @SerializedName("fps")
    var fps: Int?,
    @SerializedName("layout")
    var layout: Layout?,
    @SerializedName("ledProfile")
    var ledProfile: String?,
    @SerializedName("params")
    var params: Params?,
    @SerializedName("sourceUUID")
    var sourceUUID: String?
) {

    /**
     * One entry of Params.filters; params defaults to null, so a filter can be built from its name
     * alone.
     */
    data class Filter(
        @SerializedName("name")
        var name: String?,
        @SerializedName("params")
        var params: ParamsValue? = null
    )

    data class Params(
        @SerializedName("duration")
        var duration: Int? = null,
        @SerializedName("mode")
        var mode: String? = null,
        @SerializedName("filters")
        var filters: List<Filter>? = null
    )

    data class ParamsValue(
        @SerializedName("tolerance")
        var tolerance: Int?
    )
}
