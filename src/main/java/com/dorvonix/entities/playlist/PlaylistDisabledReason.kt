/*
 * Lists the five values that an Unavailable playlist availability can carry as its reason.
 */
package com.dorvonix.entities.playlist

enum class PlaylistDisabledReason {
    GEN_1,
    UPDATE_FIRMWARE,
    ZERO_LED,
    DEMO,
    OFFLINE
}
