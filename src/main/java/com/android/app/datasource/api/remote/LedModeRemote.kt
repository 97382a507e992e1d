/*
 * Maps the lowercase mode strings of the JSON payload to enum constants; for example,
 * "musicreactive" reads as MUSIC_REACTIVE.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json

enum class LedModeRemote {
    @Json(name = "off")
    OFF,

    @Json(name = "restart")
    RESTART,

    @Json(name = "movie")
    MOVIE,

    @Json(name = "rt")
    RT,

    @Json(name = "effect")
    EFFECT,

    @Json(name = "demo")
    DEMO,

    @Json(name = "playlist")
    PLAYLIST,

    @Json(name = "musicreactive")
    MUSIC_REACTIVE,

    @Json(name = "color")
    COLOR,
}
