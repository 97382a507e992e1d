/*
 * Holds six nullable fields of an auth response, each defaulting to null, with JSON names
 * identical to the property names.
 */
package com.android.app.datasource.api.remote.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthRemote(
  @Json(name = "access_token")
  val access_token: String? = null,
  @Json(name = "created")
  val created: String? = null,
  @Json(name = "expires_in")
  val expires_in: Int? = null,
  @Json(name = "refresh_token")
  val refresh_token: String? = null,
  @Json(name = "token_type")
  val token_type: String? = null,
  @Json(name = "updated")
  val updated: String? = null
)
