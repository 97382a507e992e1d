/*
 * Gson model of an app's build, name and version strings, each nullable so a missing key is
 * allowed.
 */
package com.dorvonix.model.network.base.mapping

import com.google.gson.annotations.SerializedName

data class AppInfo(
    @SerializedName("build")
    var build: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("version")
    var version: String?
)
