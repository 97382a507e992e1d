/*
 * Declares two ways to get an XLedAnimation: from compile parameters plus a device, or from a
 * prerendered JSON script given with its title, LED color space and default gamma correction.
 */
package com.brilalia.com.data.datasource

import com.dorvonix.model.Led
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.scripting.XLedAnimation
import com.brilalia.com.domain.entity.CompileEffectParametersEntity

interface CompileScriptDataSource {
    suspend fun loadAnimationScript(
        parameters: CompileEffectParametersEntity,
        device: DorvonixDevice
    ): XLedAnimation
    suspend fun loadAnimationPrerenderedScript(
        jsonScriptEffect: String,
        title: String,
        ledColorSpace: Led.LedColorSpace,
        defaultGammaCorrection: Double
    ): XLedAnimation
}
