/*
 * Image button that switches between offline and live preview, shown as full or half opacity. A
 * tap flips the mode and notifies the listener. updateToggle instead sets the mode from the
 * listener's isPreviewToggled.
 */
package com.android.app.ui.widget.wizard

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dorvonix.R

class SDEffectPreviewToggleWidget : AppCompatImageView {

    interface PreviewToggleInterface {
        fun onPreviewToggled()
        fun isPreviewToggled(): Boolean
    }

    enum class PreviewMode {
        MODE_OFFLINE,
        MODE_LIVE
    }

    var currentMode: PreviewMode = PreviewMode.MODE_OFFLINE

    var listener: PreviewToggleInterface? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun toggleMode() {
        if (currentMode == PreviewMode.MODE_OFFLINE) {
            // Live mode is shown at half opacity and offline at full.
            alpha = 0.5F
            currentMode = PreviewMode.MODE_LIVE
        } else {
            alpha = 1F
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

    /**
     * Does not call onPreviewToggled. Without a listener the mode resets to offline.
     */
    fun updateToggle() {
        if (listener != null && listener?.isPreviewToggled() == true) {
            alpha = 0.5F
            currentMode = PreviewMode.MODE_LIVE
        } else {
            alpha = 1F
            currentMode = PreviewMode.MODE_OFFLINE
        }
    }
}
