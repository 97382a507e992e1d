/*
 * Holds the fields of a compile request, each serialized by Gson under the JSON key named in its
 * annotation.
 */
package com.dorvonix.model.network.base.request

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.Layout

/**
 * Only action and zipped default to non-null values, "compile" and false; the other fields stay
 * null unless set.
 */
data class CompileVideoEffectRequest(
    @SerializedName("action")
    var action: String = "compile",
    @SerializedName("zipped")
    var zipped: Boolean = false,
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("layout")
    var layout: Layout? = null,
    @SerializedName("ledProfile")
    var ledProfile: String? = null,
    @SerializedName("fps")
    var fps: Double? = null,
    @SerializedName("capacity")
    var capacity: Int? = null
)
