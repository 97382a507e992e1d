/*
 * Request body holding one nullable challenge string, written under the JSON key challenge.
 */
package com.brilalia.com.presentation.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceLoginRequest(@Json(name = "challenge") var challenge: String?)
