/*
 * Describes a target strip as an immutable value, with LED profile and count, frame-rate and movie
 * limits, and optional device and network details.
 */
package com.android.app.entity.mapping

import com.android.app.entity.Led

/**
 * Strips can nest to any depth, because the strips field holds further TargetStripEntity values.
 */
data class TargetStripEntity(
    val arrangement: String? = null,
    val id: String,
    val ledCount: Int,
    val ledProfile: Led.Profile,
    val maxFrameRate: Double,
    val movieCapacity: Int,
    val name: String,
    val strips: List<TargetStripEntity>? = null,
    val synced: Boolean,
    val deviceFamily: Int? = null,
    val deviceName: String? = null,
    val fwVersion: String? = null,
    val lastDiscoveryMethod: String? = null,
    val lastSeenIP: String? = null,
    val networkMode: Int? = null,
    val productCode: String? = null
)
