package com.dorvonix.network.device.models.remote

import kotlinx.serialization.Serializable

/**
 * uuid has no default, so a layout object without a "uuid" key fails to decode.
 */
@Serializable
internal data class DeviceSummaryLayoutRemote(
    val uuid: String
)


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
