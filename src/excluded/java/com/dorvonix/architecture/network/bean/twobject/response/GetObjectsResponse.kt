/*
 * One page of TwObject results, mapped from JSON by Gson.
 */
package com.dorvonix.architecture.network.bean.twobject.response

import com.google.gson.annotations.SerializedName
import com.dorvonix.architecture.network.bean.twobject.TwObject

/**
 * The Any? page markers accept whatever JSON value arrives, null included.
 */
data class GetObjectsResponse (
    @SerializedName("next_page") var nextPage: Any?,
    @SerializedName("objects") var objects: List<TwObject>?,
    @SerializedName("prev_page") var prevPage: Any?

)
