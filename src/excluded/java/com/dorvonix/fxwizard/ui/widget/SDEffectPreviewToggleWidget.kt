/*
 * An image view that works as a two-state preview toggle. It keeps its own mode and shows LIVE by
 * dimming itself to half alpha. A click flips the mode and then tells the listener. updateToggle
 * sets the mode again from the listener's answer.
 */
package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dorvonix.R

class SDEffectPreviewToggleWidget : AppCompatImageView {
    enum class PreviewMode {
        MODE_OFFLINE, MODE_LIVE
    }

    interface PreviewToggleInterface {
        fun onPreviewToggled()
        fun isPreviewToggled(): Boolean
    }

    var listener: PreviewToggleInterface? = null
    var currentMode = PreviewMode.MODE_OFFLINE

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * The mode and alpha change together before the listener is called: LIVE is alpha 0.5 and
     * OFFLINE is alpha 1.
     */
    private fun toggleMode() {
        if (currentMode == PreviewMode.MODE_OFFLINE) {
            alpha = 0.5f
            currentMode = PreviewMode.MODE_LIVE
        } else {
            alpha = 1f
            currentMode = PreviewMode.MODE_OFFLINE
        }
        listener?.onPreviewToggled()
    }

    fun init() {
        setImageResource(R.drawable.ic_layout_mode)

        setOnClickListener {
            toggleMode()
        }
    }

    fun updateToggle() {
        // With no listener, the toggle counts as off and returns to OFFLINE at full alpha.
        if (listener?.isPreviewToggled() == true) {
            alpha = 0.5f
            currentMode = PreviewMode.MODE_LIVE
        } else {
            alpha = 1f
            currentMode = PreviewMode.MODE_OFFLINE
        }
    }
}
