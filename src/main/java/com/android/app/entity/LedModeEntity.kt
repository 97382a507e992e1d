/*
 * Lists the LED modes. isPersistent is true only for MOVIE, PLAYLIST, COLOR, EFFECT and
 * MUSIC_REACTIVE.
 */
package com.android.app.entity

enum class LedModeEntity {
    OFF,
    RESTART,
    MOVIE,
    RT,
    EFFECT,
    DEMO,
    PLAYLIST,
    MUSIC_REACTIVE,
    /** Led color */
    COLOR;

    fun isPersistent(): Boolean {
        return this == MOVIE || this == PLAYLIST || this == COLOR || this == EFFECT || this == MUSIC_REACTIVE
    }
}
