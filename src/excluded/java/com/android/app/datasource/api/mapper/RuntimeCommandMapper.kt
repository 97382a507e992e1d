/*
 * Turns device entities (LED mode, color, brightness, movie id) into RuntimeCommandRemote
 * commands, each pairing a CommandType with a CommandParamsRemote payload. The public toRemote
 * methods pick the command type and hand payload building to private helpers. Mode changes and
 * movie selection both use SET_MODE and differ only in whether the WithValue payload carries an
 * id. The class holds no state, so calls may come in any order.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.runtime.commands.CommandModeType
import com.android.app.datasource.api.remote.runtime.commands.CommandParamsRemote
import com.android.app.datasource.api.remote.runtime.commands.CommandType
import com.android.app.datasource.api.remote.runtime.commands.RuntimeCommandRemote
import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.GenericFilterEntity
import com.android.app.ui.ext.rgbToHsv
import javax.inject.Inject
import timber.log.Timber

class RuntimeCommandMapper @Inject constructor() {

    /**
     * Builds the HSV payload, taking hue, saturation and value straight from the entity when
     * isHsvCompliant is true and otherwise converting red, green and blue with rgbToHsv; white
     * passes through unchanged. A null entity raises IllegalArgumentException, and any needed
     * component left null throws NullPointerException through the !! operators.
     */
    private fun toRemoteColorParams(color: DeviceColorConfigEntity?): CommandParamsRemote.ColorHsv {
        if (color == null) throw IllegalArgumentException("Color entity cannot be null")

        val hsvList = if(color.isHsvCompliant)
            intArrayOf(color.hue!!, color.saturation!!, color.value!!)
        else
            rgbToHsv(color.red!!, color.green!!, color.blue!!)

        // Logs the entity's own h, s and v fields, which can be null on the RGB path; the values
        // actually sent appear in the third log.
        Timber.tag("ColorDevice").d("ColorDevice setColor toRemoteColorParams sending [h,s,v]w -> " +
                "h:${color.hue}" +
                " s:${color.saturation}" +
                " v:${color.value}" +
                " w:${color.white}"
        )

        Timber.tag("ColorDevice").d("ColorDevice setColor toRemoteColorParams sending [r,g,b]w -> " +
                "r:${color.red}" +
                " g:${color.green}" +
                " b:${color.blue}" +
                " w:${color.white}"
        )

        // Reads the first three elements as hue, saturation and value, in that order.
        val hsv = CommandParamsRemote.ColorHsv(hsvList[0],hsvList[1],hsvList[2], color.white)

        Timber.tag("ColorDevice").d("ColorDevice setColor toRemoteColorParams sending [h,s,v]w -> " +
                "h:${hsv.hue}" +
                " s:${hsv.saturation}" +
                " v:${hsv.value}" +
                " w:${hsv.white}"
        )
        return  hsv
    }

    private fun toRemoteParams(ledMode: DeviceLedModeEntity) : CommandParamsRemote.WithValue? {
        // Only the five listed modes map; any other mode yields null, which makes
        // toRemote(ledMode) return null instead of a command. MOVIE here carries no id, unlike the
        // payload built by toRemoteSetMovie.
        return when(ledMode.mode) {
            DeviceLedModeEntity.Mode.ON -> CommandParamsRemote.WithValue(CommandModeType.ON, null)
            DeviceLedModeEntity.Mode.OFF -> CommandParamsRemote.WithValue(CommandModeType.OFF, null)
            DeviceLedModeEntity.Mode.MOVIE -> CommandParamsRemote.WithValue(CommandModeType.MOVIE, null)
            DeviceLedModeEntity.Mode.PLAYLIST -> CommandParamsRemote.WithValue(CommandModeType.PLAYLIST, null)
            DeviceLedModeEntity.Mode.COLOR -> CommandParamsRemote.WithValue(CommandModeType.COLOR, null)
            else -> null
        }
    }

    private fun toRemoteParams(brightness: GenericFilterEntity): CommandParamsRemote.Brightness {
        // Brightness is sent as the string form of value.
        return CommandParamsRemote.Brightness(brightness.value.toString())
    }

    private fun toRemoteMovieParams(uniqueId: String) : CommandParamsRemote{
        return  CommandParamsRemote.WithValue(CommandModeType.MOVIE, uniqueId)
    }

    fun toRemote(ledMode: DeviceLedModeEntity) : RuntimeCommandRemote? {
        return toRemoteParams(ledMode)?.let {
            RuntimeCommandRemote(type = CommandType.SET_MODE, params = it)
        }
    }

    fun toRemoteSetColor(colorConfig: DeviceColorConfigEntity) : RuntimeCommandRemote {
        return RuntimeCommandRemote(type = CommandType.SET_COLOR, params = toRemoteColorParams(colorConfig))
    }

    fun toRemoteSetMovie(uniqueId: String) : RuntimeCommandRemote {
        return RuntimeCommandRemote(type = CommandType.SET_MODE, params = toRemoteMovieParams(uniqueId))
    }

    fun toRemote(brightness: GenericFilterEntity) : RuntimeCommandRemote {
        return RuntimeCommandRemote(type = CommandType.SET_BRIGHTNESS,
            params = toRemoteParams(brightness))
    }
}
