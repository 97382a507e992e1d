/*
 * Holds an app's build, name and version read through Moshi; each is optional and null when
 * absent.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppInfoRemote(
    @param:Json(name = "build") val build: String? = null,
    @param:Json(name = "name") val name: String? = null,
    @param:Json(name = "version") val version: String? = null,
)
