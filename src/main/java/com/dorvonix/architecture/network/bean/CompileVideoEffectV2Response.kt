/*
 * Gson-mapped reply to the compile request, carrying a build id and a status URL.
 */
package com.dorvonix.architecture.network.bean

import com.google.gson.annotations.SerializedName

data class CompileVideoEffectV2Response(
    @SerializedName("buildId")
    var buildId: String?,
    @SerializedName("statusUrl")
    var statusUrl: String?
)
