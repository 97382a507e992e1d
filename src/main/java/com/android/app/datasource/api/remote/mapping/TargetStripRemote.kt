/*
 * Holds an LED strip target as read from JSON by Moshi; a target may nest child targets of the
 * same shape, and its device details may be missing.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.JsonClass

/**
 * Generated adapter: properties with defaults may be absent from the JSON, while required non-null
 * ones such as id or ledCount make parsing fail when missing.
 */
@JsonClass(generateAdapter = true)
data class TargetStripRemote(
  val arrangement: String? = null,
  val id: String,
  val ledCount: Int,
  val ledProfile: String,
  val maxFrameRate: Double,
  val movieCapacity: Int,
  val name: String,
  val strips: List<TargetStripRemote>? = null,
  val synced: Boolean,
  val deviceFamily: Int? = null,
  val deviceName: String? = null,
  val fwVersion: String? = null,
  val lastDiscoveryMethod: String? = null,
  val lastSeenIP: String? = null,
  val networkMode: Int? = null,
  val productCode: String? = null,
)
