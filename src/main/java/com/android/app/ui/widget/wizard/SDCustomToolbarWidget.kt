/*
 * Toolbar with a back button, a title, a save button and a button that switches the preview mode.
 * Tapping the preview button flips previewMode between OFFLINE and LIVE, swaps its icon, and then
 * passes the new mode to the listener. The save button starts disabled. Callers show or hide
 * buttons for each screen, and can set the starting mode with init(previewMode).
 */
package com.android.app.ui.widget.wizard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.app.entity.wizard.effect.EffectConfigEntity.EffectPreviewMode
import com.dorvonix.R
import com.dorvonix.databinding.SdCustomToolbarLayoutBinding

class SDCustomToolbarWidget : ConstraintLayout {

    /**
     * Default empty bodies let an implementer override only the callbacks it needs.
     */
    interface SDToolbarListener {
        fun onBackPressed() {}
        fun onSavePressed() {}
        fun onLivePreviewButtonPressed(previewMode: EffectPreviewMode) {}
    }

    lateinit var binding: SdCustomToolbarLayoutBinding
    var previewMode: EffectPreviewMode = EffectPreviewMode.OFFLINE
    var listener: SDToolbarListener? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = SdCustomToolbarLayoutBinding.inflate(inflater, this, true)
        // Save stays disabled and half transparent until setSaveBtnEnabled(true) is called.
        setSaveBtnEnabled(false)

        binding.backButton.setOnClickListener { listener?.onBackPressed() }

        binding.livePreviewButton.setOnClickListener {
            // The icon is updated before the listener is told, so the listener sees the toolbar
            // already in the new mode.
            previewMode = if (previewMode == EffectPreviewMode.OFFLINE) {
                EffectPreviewMode.LIVE
            } else {
                EffectPreviewMode.OFFLINE
            }

            updateLivePreviewButton()
            listener?.onLivePreviewButtonPressed(previewMode)
        }

        binding.saveEffectButton.setOnClickListener { listener?.onSavePressed() }
    }

    fun hideLivePreviewButton() {
        // INVISIBLE keeps the button's space in the layout, while GONE frees it.
        binding.livePreviewButton.visibility = INVISIBLE
    }

    fun hideSaveAndLivePreviewButton() {
        binding.saveEffectButton.visibility = GONE
        binding.livePreviewButton.visibility = GONE
    }

    fun setBackButtonVisibility(visible: Boolean) {
        binding.backButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSaveBtnEnabled(enabled: Boolean) {
        binding.saveEffectButton.isEnabled = enabled
        binding.saveEffectButton.alpha = if (enabled) 1f else 0.5f
    }

    fun showLivePreviewButton() {
        binding.livePreviewButton.visibility = VISIBLE
    }

    fun showSaveButton() {
        binding.saveEffectButton.visibility = VISIBLE
        // Showing save always hides the preview button.
        binding.livePreviewButton.visibility = GONE
    }

    fun updateLivePreviewButton() {
        try {
            // OFFLINE shows ic_layout_mode, and LIVE shows ic_panel_mode.
            binding.livePreviewButton.setImageResource(
                if (previewMode == EffectPreviewMode.OFFLINE) R.drawable.ic_layout_mode else R.drawable.ic_panel_mode
            )
        } catch (e: Throwable) {
        }
    }

    fun updateTitle(title: String) {
        binding.title.text = title
    }

    /**
     * Sets the mode and icon without calling the listener, unlike a tap.
     */
    fun init(previewMode: EffectPreviewMode) {
        this.previewMode = previewMode
        updateLivePreviewButton()
    }

}
