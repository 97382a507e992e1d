/*
 * Shows a toolbar with a back button, a title and a preview-mode button. The preview button flips
 * the shared GlobalConfig preview mode between OFFLINE and LIVE, changes its own icon, and only
 * then tells the listener. The listener can therefore read the new mode from the global config.
 */
package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvonix.R
import com.dorvonix.databinding.SdCustomToolbarLayoutBinding
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.utils.GlobalConfig

class SDCustomToolbarWidget: ConstraintLayout {
    interface SDToolbarListener {
        fun onBackPressed()
        fun onLivePreviewButtonPressed()
    }

    /**
     * Set in init, which every constructor calls, so it is ready once construction finishes.
     */
    lateinit var binding: SdCustomToolbarLayoutBinding
    var listener: SDToolbarListener? = null

    constructor(context: Context): super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = SdCustomToolbarLayoutBinding.inflate(inflater, this, true)
        // The icon matches the global mode from the moment the view is inflated.
        updateLivePreviewButton()

        binding.backButton.setOnClickListener {
            listener?.onBackPressed()
        }

        binding.livePreviewButton.setOnClickListener {
            // Any mode other than OFFLINE switches to OFFLINE.
            if (GlobalConfig.config.previewMode == FxConfig.EffectPreviewMode.OFFLINE) {
                // Switch to live preview mode
                GlobalConfig.config.previewMode = FxConfig.EffectPreviewMode.LIVE
            } else {
                // Switch to layout mode
                GlobalConfig.config.previewMode = FxConfig.EffectPreviewMode.OFFLINE
            }
            // The icon is updated before the listener is called, so the icon and the global mode
            // agree when the listener runs.
            updateLivePreviewButton()
            listener?.onLivePreviewButtonPressed()
        }
    }

    fun hideLivePreviewButton() {
        // INVISIBLE keeps the button's space, so the rest of the toolbar does not shift.
        binding.livePreviewButton.visibility = View.INVISIBLE
    }

    fun showLivePreviewButton() {
        binding.livePreviewButton.visibility = View.VISIBLE
    }

    fun updateLivePreviewButton() {
        // If the global config throws, the current icon stays as it is.
        try {
            binding.livePreviewButton.setImageResource(
                if (GlobalConfig.config.previewMode == FxConfig.EffectPreviewMode.OFFLINE) {
                    R.drawable.ic_layout_mode
                } else {
                    R.drawable.ic_panel_mode
                }
            )
        } catch (ignore: Throwable) {
            // Ignore global config exception
        }
    }

    fun updateTitle(title: String) {
        binding.title.text = title
    }
}
