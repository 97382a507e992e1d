package com.android.app.ext

import com.android.app.entity.versioning.Semver

/**
 * Parses the string on every call; the Semver overload holds the threshold.
 */
fun String.isPlaylistSupported() = Semver(this).isPlaylistSupported()

fun String.isMappingSupported() = Semver(this).isMappingSupported()

// Returns false if device doesn't expose moods
fun Semver.isMoodsSupported() = this >= Semver("2.0.0")

// Returns false if device doesn't expose mapping
fun Semver.isMappingSupported() = this >= Semver("2.1")

// Returns false if device doesn't expose playlist
fun Semver.isPlaylistSupported() = this >= Semver("2.5.5")

// Returns false if we can't update the password
fun String.isUpdatePasswordSupported() = Semver(this).isUpdatePasswordSupported()

/**
 * Thresholds are inclusive: exactly the listed version counts as supported.
 */
fun Semver.isUpdatePasswordSupported() = this >= Semver("2.4.25")

// Returns false if music mood feature is not supported
fun Semver.isMusicMoodsSupported() = this >= Semver("2.8.3")

// Returns false if full color feature is not supported
fun String.isFullColorSupported() = Semver(this).isFullColorSupported()
fun Semver.isFullColorSupported() = this >= Semver("2.7.0")
