package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import kotlin.ExperimentalUnsignedTypes
import kotlin.UByteArray

/**
 * Preview widget that only renders an FX using Cpu or OpenGL
 *
 * Effect for preview is given in .config method together with config object and mode
 *
 */
@ExperimentalUnsignedTypes
class FxStandaloneViewer : FxPreview {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Set only through config(); the mode setter reads both, so assigning mode first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var effect: FxEffect
    private lateinit var config: FxConfig

    init {
        clipChildren = false
        clipToPadding = false

    }

    /**
     * For Cpu rendering it allows setting custom listener for Frame Ready event
     */
    sealed class FxStandaloneViewerMode {
        object OpenGL: FxStandaloneViewerMode()
        class Cpu(val frameCallback: (UByteArray) -> Unit)  : FxStandaloneViewerMode()
    }

    /**
     * Every non-null assignment rebinds, even when the mode has not changed. Null is stored but
     * leaves the previous binding in place.
     */
    var mode: FxStandaloneViewerMode? = null
        set(value) {
            field = value
            when (value) {
                is FxStandaloneViewerMode.OpenGL -> {
                    bind(
                        viewModel = FxPreviewUI(
                            FxPreviewUI.RenderType.OPEN_GL,
                            effect.patterns,
                            config
                        )
                    )
                }
                is FxStandaloneViewerMode.Cpu -> {
                    // Only Cpu mode passes a frame callback; OpenGL binds without one.
                    bind(
                        viewModel = FxPreviewUI(
                            FxPreviewUI.RenderType.CPU,
                            effect.patterns,
                            config
                        ),
                        frameCallback = value.frameCallback
                    )
                }
                else -> {
                    //Skip it
                }
            }
        }

    /**
     * Main configuration call that provides all required parameters
     * It will internally apply the corresponding rendering mode (CPU or OPENGL)
     *
     * @param effect FxEffect to configure
     * @param config Config to apply
     * @param mode FxStandaloneViewerMode applied
     */
    fun config(effect: FxEffect, config: FxConfig,mode: FxStandaloneViewerMode){
        this.effect = effect
        this.config = config
        // Must stay after the effect and config assignments, because the setter binds with them.
        this@FxStandaloneViewer.mode = mode

    }
}
