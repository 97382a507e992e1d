/*
 * Holds a device's LED mode as a raw string and maps it to the Mode enum, which converts to and
 * from the network LedMode by case-insensitive name match. getMode falls back to OFF for unknown
 * strings, and isPersistent builds on that mapping.
 */
package com.brilalia.com.domain.entity

import com.dorvonix.model.network.LedMode

data class DeviceLedModeEntity(
    var code: Int,
    private var mode: String,
    val uniqueId: String,
    val name: String,
    val shopMode: Int,
    val id: Int
) {

    enum class Mode(val value: String){
        OFF("off"),
        RESTART("restart"),
        MOVIE("movie"),
        RT("rt"),
        EFFECT("effect"),
        DEMO("demo"),
        PLAYLIST("playlist"),
        MUSIC_CREATIVE("musicreactive"),
        COLOR("color");

        /**
         * Matches only a LedMode whose name equals value ignoring case, returning null when none
         * does.
         */
        fun toLedMode() : LedMode?{
            LedMode.values().forEach { ledMode ->
                if(value.equals(ledMode.name, true)) return ledMode
            }
            return null
        }

        companion object{
            fun fromLedMode(ledMode : LedMode) : Mode?{
                values().forEach {  mode ->
                    if(mode.value.equals(ledMode.name, true)) return mode
                }
                return null
            }
        }
    }

    /**
     * Any unrecognised string, including an empty one, yields OFF rather than null.
     */
    fun getMode() : Mode{
        return when (mode) {
            "effect" -> Mode.EFFECT
            "rt" -> Mode.RT
            "off" -> Mode.OFF
            "demo" -> Mode.DEMO
            "color" -> Mode.COLOR
            "movie" -> Mode.MOVIE
            "restart" -> Mode.RESTART
            "musicreactive" -> Mode.MUSIC_CREATIVE
            "playlist" -> Mode.PLAYLIST
            else -> Mode.OFF
        }
    }

    /**
     * True only for MOVIE, PLAYLIST, COLOR and EFFECT, so an unknown string (mapped to OFF) gives
     * false.
     */
    fun isPersistent() : Boolean{
        return getMode().let { it == Mode.MOVIE || it == Mode.PLAYLIST || it == Mode.COLOR || it == Mode.EFFECT }
    }

    companion object {
        /**
         * Builds a placeholder with zero numbers and empty text, carrying only the given mode's
         * string.
         */
        fun getEmptyLedMode(mode : Mode): DeviceLedModeEntity {
            return DeviceLedModeEntity(0, mode.value,"","", 0, 0)
        }
    }
}
