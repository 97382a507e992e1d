/*
 * Bundles what an effect run needs (LED profile, layout, frame rate and length, an optional
 * filter, a listener) and exposes some of it through ConfigInterface. The secondary constructor
 * leaves the filter null, supplies a listener whose callbacks do nothing, and turns a radius into
 * a circle diameter.
 */
package com.dorvonix.fxwizard.model.buffer

import android.content.Context
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.utils.ConfigInterface
import java.io.Serializable

@ExperimentalUnsignedTypes
data class FxConfig(
    val ledProfile: FxLedProfile,
    val layout: FxLayout,
    val fps: Int,
    var totalFrames: Int = (fps * 5.0f).toInt(),
    val filter: FxConfigFilter?,
    val realTimeLive: Boolean = true,
    val listener: FxWizardListener,
    var previewMode: EffectPreviewMode = EffectPreviewMode.OFFLINE,
    val layoutCircleDiameter: Int? = null
) : Serializable, ConfigInterface {

    constructor(
        ledProfile: FxLedProfile,
        layout: FxLayout,
        fps: Int,
        totalFrames: Int,
        radius: Int
    ) : this(
        ledProfile,
        layout,
        fps,
        totalFrames,
        null,
        listener = object : FxWizardListener {
            override fun onEffectApplied(context: Context, buffer: UByteArray, effect: FxEffect, completed: ((FxEffect) -> Unit)?) {}

            override fun onEffectLive(buffer: UByteArray) {}

            override fun onEffectEditCanceled() {}
        },
        layoutCircleDiameter = (radius * 2)
    )

    override fun getFxLedProfile(): FxLedProfile {
        return this.ledProfile
    }

    /**
     * False only when realTimeLive is false and the preview mode is LIVE; the OFFLINE default
     * always counts as real time.
     */
    override fun isRealTime(): Boolean {
        return realTimeLive || previewMode == EffectPreviewMode.OFFLINE
    }

    override fun trackStopValueChanging(): Boolean {
        return false
    }

    enum class EffectPreviewMode : Serializable {
        LIVE, OFFLINE
    }
}
