/*
 * Stores one LED's channel values in a byte array sized by its Profile, and exposes each named
 * channel as a view over a fixed index. The plain properties assume the RGB/RGBW layout. getBlue,
 * getWhite, setBlue and setWhite take a profile so that RBW can put blue at index 1 and white at
 * index 2. AWW's amber, warmWhite and coolWhite share indices 0, 1 and 2 with red, green and blue.
 */
package com.android.app.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class Led(profile: Profile = Profile.RGBW) {
    /**
     * The array holds 3 bytes for RGB, RBW and AWW and 4 for RGBW, which is also the default.
     */
    val bytes = ByteArray(profile.bytesPerLed)

    var red: Byte
        get() = bytes[0]
        set(value) {
            bytes[0] = value
        }

    var green: Byte
        get() = bytes[1]
        set(value) {
            bytes[1] = value
        }

    /**
     * This always reads index 2, so on an RBW Led it returns the white slot.
     */
    var blue: Byte
        get() = getBlue(Profile.RGB)
        set(value) {
            setBlue(Profile.RGB, value)
        }
    /**
     * On a 3-byte Led this reads 0, and writes to it are dropped.
     */
    var white: Byte
        get() = getWhite(Profile.RGBW)
        set(value) {
            setWhite(Profile.RGBW, value)
        }

    var coolWhite: Byte
        get() = bytes[2]
        set(value) {
            bytes[2] = value
        }

    var warmWhite: Byte
        get() = bytes[1]
        set(value) {
            bytes[1] = value
        }

    var amber: Byte
        get() = bytes[0]
        set(value) {
            bytes[0] = value
        }

    fun getBlue(profile: Profile): Byte {
        return if (profile == Profile.RBW) bytes[1] else bytes[2]
    }

    /** Profiles without a white channel read it as 0. */
    fun getWhite(profile: Profile): Byte {
        return if (profile == Profile.RBW) {
            bytes[2]
        } else {
            if (bytes.size > 3) bytes[3] else 0.toByte()
        }
    }

    fun setBlue(profile: Profile, blue: Byte) {
        if (profile == Profile.RBW) {
            bytes[1] = blue
        } else {
            bytes[2] = blue
        }
    }

    /** Writing white is ignored for profiles without a white channel. */
    fun setWhite(profile: Profile, white: Byte) {
        if (profile == Profile.RBW) {
            bytes[2] = white
        } else {
            if (bytes.size > 3) {
                bytes[3] = white
            }
        }
    }

    override fun toString(): String {
        // This goes through the RGB/RGBW accessors, so a 3-byte Led prints 0 as its last field.
        return "%x:%x:%x:%x".format(red, green, blue, white)
    }

    @Serializable
    enum class Profile(val bytesPerLed: Int) {
        RGB(3),
        @SerialName("RGW")
        RBW(3),
        RGBW(4),
        AWW(3);

        val value: String = name
        val folderPath: String = name.lowercase()
        val precompiledEffectPrefix: String = name.lowercase()
        val effectSettings: String = name.lowercase()

        companion object {
            // The match is on the enum name and ignores case, so "rgbw" gives RGBW. Null or
            // unknown input is logged to stderr and falls back to RGB.
            fun fromString(value: String?): Profile {
                return values().firstOrNull { it.value.equals(value, true) } ?: run {
                    System.err.println("Led profile not found: value=$value !!!")
                    RGB
                }
            }
        }
    }

    /**
     * This value is not held in bytes, and no channel accessor reads or writes it.
     */
    var colorForUi = 0
}
