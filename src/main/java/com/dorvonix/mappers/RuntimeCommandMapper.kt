/*
 * Builds runtime command objects for frames, effect deletion, brightness, modes and colors. A
 * frame goes through three steps: its IntArray is laid out as bytes for each LED, gzipped, and
 * then Base64 encoded. Modes map from DeviceLedModeEntity to CommandModeType, and values with no
 * match produce no command. Colors are always sent as HSV plus white, and RGB input is converted
 * first. The class keeps no state.
 */
package com.dorvonix.mappers

import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.GenericFilterEntity
import com.android.app.entity.Led
import com.android.app.ui.ext.colorToByteArray
import com.android.app.ui.ext.rgbToHsv
import com.android.app.utils.GZipUtils
import com.dorvonix.entities.remote.runtime.command.CommandModeType
import com.dorvonix.entities.remote.runtime.command.DeleteEffectsRuntimeCommandRemote
import com.dorvonix.entities.remote.runtime.command.RuntimeCommandRemote
import com.dorvonix.entities.remote.runtime.command.SendFrameRuntimeCommandRemote
import com.dorvonix.entities.remote.runtime.command.SetBrightnessRuntimeCommandRemote
import com.dorvonix.entities.remote.runtime.command.SetColorRuntimeCommandRemote
import com.dorvonix.entities.remote.runtime.command.SetModeRuntimeCommandRemote
import javax.inject.Inject
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import timber.log.Timber

class RuntimeCommandMapper @Inject constructor() {

    // Frame bytes are gzipped and then Base64 encoded
    @OptIn(ExperimentalEncodingApi::class, ExperimentalUnsignedTypes::class)
    private fun intArrayToBase64EncodedString(colors: IntArray, bytesPerLed: Int): String {
        // The unsigned layout is turned into a signed ByteArray for compression.
        val bytes = intArrayToByteArray(colors, bytesPerLed).toByteArray()
        // The !! throws a NullPointerException if compress returns null.
        return Base64.encode(GZipUtils.compress(bytes)!!)
    }

    @OptIn(ExperimentalUnsignedTypes::class)
    private fun intArrayToByteArray(intArray: IntArray, bytesPerColor: Int): UByteArray {
        // Size is colors times bytes per color, so 10 colors at 3 bytes give 30 bytes.
        val byteArray = UByteArray(intArray.size * bytesPerColor)
        intArray.forEachIndexed { index, color ->
            val baseIndex = index * bytesPerColor
            // Each color takes bytesPerColor slots starting at index*bytesPerColor; with 4 bytes,
            // index 2 fills offsets 8 to 11.
            val bytes = color.colorToByteArray(bytesPerColor)
            // Only 3 and 4 are accepted, and any other value throws on the first color; an empty
            // frame never reaches this check and yields an empty array.
            when (bytesPerColor) {
                4 -> {
                    // The fourth component is sent first
                    byteArray[baseIndex] = bytes[3].toUByte()
                    // The first three components follow the fourth in their original order.
                    byteArray[baseIndex + 1] = bytes[0].toUByte()
                    byteArray[baseIndex + 2] = bytes[1].toUByte()
                    byteArray[baseIndex + 3] = bytes[2].toUByte()
                }

                3 -> {
                    byteArray[baseIndex] = bytes[0].toUByte()
                    byteArray[baseIndex + 1] = bytes[1].toUByte()
                    byteArray[baseIndex + 2] = bytes[2].toUByte()
                }

                else -> throw IllegalArgumentException("Unsupported bytesPerColor: $bytesPerColor")
            }
        }
        return byteArray
    }

    /**
     * The profile's bytesPerLed picks between the 3-byte and 4-byte layout.
     */
    fun toRemoteSendFrame(ledProfile: Led.Profile, frame: IntArray): SendFrameRuntimeCommandRemote {
        return SendFrameRuntimeCommandRemote(
            params = SendFrameRuntimeCommandRemote.Params(
                value = intArrayToBase64EncodedString(frame, ledProfile.bytesPerLed)
            )
        )
    }

    /**
     * The id is the literal "*" rather than one effect's id.
     */
    fun toDeleteAllEffects(): DeleteEffectsRuntimeCommandRemote {
        return DeleteEffectsRuntimeCommandRemote(
            params = DeleteEffectsRuntimeCommandRemote.Params(
                id = "*"
            )
        )
    }

    /**
     * The filter value is sent as its string form.
     */
    fun toRemote(brightness: GenericFilterEntity): RuntimeCommandRemote {
        return SetBrightnessRuntimeCommandRemote(
            params = toRemoteParams(brightness)
        )
    }

    fun toRemoteSetPlaylist(uniqueId: String): SetModeRuntimeCommandRemote {
        return SetModeRuntimeCommandRemote(
            params = SetModeRuntimeCommandRemote.Params(
                value = CommandModeType.PLAYLIST,
                id = uniqueId
            )
        )
    }

    /**
     * Builds the same params as toRemoteSetPlaylist with MOVIE, but is typed as the base
     * RuntimeCommandRemote.
     */
    fun toRemoteSetMovie(uniqueId: String): RuntimeCommandRemote {
        return SetModeRuntimeCommandRemote(
            params = SetModeRuntimeCommandRemote.Params(
                value = CommandModeType.MOVIE,
                id = uniqueId
            )
        )
    }

    /**
     * Returns null, so no command is built, when the mode has no CommandModeType.
     */
    fun toRemote(ledMode: DeviceLedModeEntity): SetModeRuntimeCommandRemote? {
        return toRemoteParams(ledMode)?.let {
            SetModeRuntimeCommandRemote(
                params = it
            )
        }
    }

    private fun toRemoteParams(ledMode: DeviceLedModeEntity): SetModeRuntimeCommandRemote.Params? {
        // Any Mode not listed falls to else and maps to null.
        val mode = when (ledMode.mode) {
            DeviceLedModeEntity.Mode.ON -> CommandModeType.ON
            DeviceLedModeEntity.Mode.OFF -> CommandModeType.OFF
            DeviceLedModeEntity.Mode.COLOR -> CommandModeType.COLOR
            DeviceLedModeEntity.Mode.MOVIE -> CommandModeType.MOVIE
            DeviceLedModeEntity.Mode.PLAYLIST -> CommandModeType.PLAYLIST
            DeviceLedModeEntity.Mode.REMOTE_RT -> CommandModeType.REMOTE_RT
            DeviceLedModeEntity.Mode.MAPPING -> CommandModeType.MAPPING
            else -> null
        }
        // ledMode.time travels in the time field alongside the mode.
        return mode?.let {
            SetModeRuntimeCommandRemote.Params(
                value = it,
                time = ledMode.time
            )
        }
    }

    private fun toRemoteParams(brightness: GenericFilterEntity): SetBrightnessRuntimeCommandRemote.Params {
        return SetBrightnessRuntimeCommandRemote.Params(
            value = brightness.value.toString()
        )
    }

    /**
     * A null color throws IllegalArgumentException. HSV-compliant colors use hue, saturation and
     * value directly, and all others convert red, green and blue. Any needed field that is null
     * throws through !!.
     */
    private fun toRemoteColorParams(color: DeviceColorConfigEntity?): SetColorRuntimeCommandRemote.Params {
        if (color == null) throw IllegalArgumentException("Color entity cannot be null")
        val (h, s, v) = if (color.isHsvCompliant) {
            intArrayOf(
                color.hue!!,
                color.saturation!!,
                color.value!!
            )
        } else {
            rgbToHsv(
                red = color.red!!,
                green = color.green!!,
                blue = color.blue!!
            )
        }
        // These first two logs print the entity's stored fields; only the third log shows the h, s
        // and v actually sent.
        Timber.tag("ColorDevice")
            .d(
                "ColorDevice setColor toRemoteColorParams sending [h,s,v]w " +
                    "-> h:${color.hue} s:${color.saturation} v:${color.value} w:${color.white}"
            )

        Timber.tag("ColorDevice")
            .d(
                "ColorDevice setColor toRemoteColorParams sending [r,g,b]w " +
                    "-> r:${color.red} g:${color.green} b:${color.blue} w:${color.white}"
            )

        // White is passed through unchanged, with no conversion.
        return SetColorRuntimeCommandRemote.Params(
            hue = h,
            saturation = s,
            value = v,
            white = color.white
        ).also {
            Timber.tag("ColorDevice")
                .d(
                    "ColorDevice setColor toRemoteColorParams sending [h,s,v]w " +
                        "-> h:${it.hue} s:${it.saturation} v:${it.value} w:${it.white}"
                )
        }
    }

    fun toRemoteSetColor(colorConfig: DeviceColorConfigEntity): RuntimeCommandRemote {
        return SetColorRuntimeCommandRemote(
            params = toRemoteColorParams(colorConfig)
        )
    }
}
