package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Remote data class that represents a filter
 * @property name the filter's name
 * @property params the filter's params
 */
@JsonClass(generateAdapter = true)
data class FilterRemote(
    @param:Json(name = "name") val name: String? = null,
    @param:Json(name = "params") val params: ParamsValue? = null
)
