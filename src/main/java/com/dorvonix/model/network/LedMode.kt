package com.dorvonix.model.network

import com.google.gson.annotations.SerializedName

/**
 * Gson maps each constant to the lowercase wire string in its SerializedName, not to the constant
 * name.
 */
enum class LedMode
{

    /**
     * Used to switch off all LED pixels.
     */
    @SerializedName("off")
    OFF,

    /**
     * Used to restart the device.
     */
    @SerializedName("restart")
    RESTART,

    /**
     * Renders the uploaded movie.
     */
    @SerializedName("movie")
    MOVIE,

    /**
     * Renders real-time rendered samples.
     */
    @SerializedName("rt")
    RT,

    /**
     * Renders selected build-in effect.
     */
    @SerializedName("effect")
    EFFECT,

    /**
     * Renders the demo movie.
     */
    @SerializedName("demo")
    DEMO,

    /**
     * Renders a list of movies.
     */
    @SerializedName("playlist")
    PLAYLIST,

    /**
     * Music reactive mode.
     */
    @SerializedName("musicreactive")
    MUSIC_CREATIVE,

    @SerializedName("color")
    COLOR;

    // Only movie, playlist, color and effect count as persistent; off, restart, rt, demo and
    // musicreactive do not.
    fun isPersistent(): Boolean = this == MOVIE || this == PLAYLIST || this == COLOR || this == EFFECT

}
