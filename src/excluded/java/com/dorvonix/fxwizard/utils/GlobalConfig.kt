/*
 * Shared config and layout coordinates; reading either before assignment throws.
 */
package com.dorvonix.fxwizard.utils

import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord

object GlobalConfig {
    lateinit var config: FxConfig
    lateinit var coordinates: List<FxLayoutCoord>
}
