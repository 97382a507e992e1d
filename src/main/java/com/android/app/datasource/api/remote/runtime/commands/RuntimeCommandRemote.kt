/*
 * Holds one remote command as a JSON object with a required "command" type and "params" payload.
 */
package com.android.app.datasource.api.remote.runtime.commands

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RuntimeCommandRemote(
    @Json(name = "command") val command: CommandType,
    @Json(name = "params") val params: CommandParamsRemote
)
