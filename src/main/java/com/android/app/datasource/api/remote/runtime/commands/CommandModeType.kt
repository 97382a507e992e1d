/*
 * Lists the command modes, each paired with its lowercase wire string.
 */
package com.android.app.datasource.api.remote.runtime.commands

enum class CommandModeType(val value: String) {
    ON("on"),
    OFF("off"),
    COLOR("color"),
    MOVIE("movie"),
    PLAYLIST("playlist")
}
