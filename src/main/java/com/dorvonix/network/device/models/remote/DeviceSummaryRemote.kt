/*
 * Holds a device summary decoded by kotlinx.serialization, with the JSON key "led_mode" mapped to
 * ledMode and layout and color kept as nested objects.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a payload without "led_mode", "layout" or "color" still decodes.
 */
@Serializable
internal data class DeviceSummaryRemote(

    @SerialName("led_mode") val ledMode: DeviceLedModeRemote? = null,
    val layout: DeviceSummaryLayoutRemote? = null,
    val color: DeviceColorRemote? = null,

) : DeviceCodeRemote()


/**
 *
 * example:
 *
 * ```json
 * {
 *   "led_mode" : {
 *     "code" : 1000
 *   },
 *   "layout" : {
 *     "uuid" : "1ff0235b-59cc-4815-9a1a-b6984c24082a"
 *   },
 *   "color" : {
 *     "r" : 255,
 *     "b" : 255,
 *     "g" : 255
 *   }
 * }
 * ```
 *
 */
