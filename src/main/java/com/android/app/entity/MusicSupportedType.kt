/*
 * Lists music support levels, each tied to an integer version from 0 to 3.
 */
package com.android.app.entity

enum class MusicSupportedType(val version: Int) {
    MUSIC_NOT_SUPPORTED(0),
    MUSIC_DRIVERS(1),
    MUSIC_MOODS(2),
    MUSIC_MOODS_EFFECTS(3);
}
