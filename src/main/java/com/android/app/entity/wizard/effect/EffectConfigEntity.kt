/*
 * Bundles the LED profile, layout, frame rate and optional filter that configure an effect, and
 * answers the ConfigInterface queries about real-time behaviour.
 */
package com.android.app.entity.wizard.effect

import com.android.app.entity.Led
import com.android.app.entity.wizard.ConfigInterface

data class EffectConfigEntity(
    override val ledProfile: Led.Profile,
    val layout: EffectLayoutEntity,
    val fps: Int,
    var totalFrames: Int = (fps * 5f).toInt(),
    val filter: EffectConfigFilterEntity?,
    val realTimeLive: Boolean = true,
    var previewMode: EffectPreviewMode = EffectPreviewMode.OFFLINE,
    val layoutCircleDiameter: Int? = null,
) : ConfigInterface {

    /**
     * Takes a radius and stores twice it as the diameter, with no filter.
     */
    constructor(
        ledProfile: Led.Profile,
        layout: EffectLayoutEntity,
        fps: Int,
        totalFrames: Int,
        radius: Int
    ) : this(
        ledProfile = ledProfile,
        layout = layout,
        fps = fps,
        totalFrames = totalFrames,
        filter = null,
        layoutCircleDiameter = radius * 2
    )

    enum class EffectPreviewMode {
        LIVE, OFFLINE
    }

    override fun trackStopValueChanging(): Boolean {
        return false
    }

    override val isRealTime: Boolean
        get() = realTimeLive || previewMode == EffectPreviewMode.OFFLINE
}
