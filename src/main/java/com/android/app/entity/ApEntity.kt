/*
 * Holds the optional settings of an access point, each defaulting to null.
 */
package com.android.app.entity

data class ApEntity(
  val channel: Int? = null,
  val enc: Int? = null,
  val ip: String? = null,
  val mac: String? = null,
  val ssid: String? = null,
  val password: String? = null,
  val passwordChanged: Int? = null,
)
