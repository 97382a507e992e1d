/*
 * Models playlist availability as either Available or Unavailable, and Unavailable always carries
 * one PlaylistDisabledReason.
 */
package com.dorvonix.entities.playlist

sealed class PlaylistAvailability {
    data object Available : PlaylistAvailability()

    data class Unavailable(
        val reason: PlaylistDisabledReason
    ) : PlaylistAvailability()
}
