/*
 * Shows a focusable popup, sized to its content, with delete and auto-configuration items, and
 * dims the main menu activity while it is open. Each item is enabled or greyed out according to
 * its flag. When an item is enabled, a click runs its callback, and the popup closes only if that
 * callback returns true. The dim set in init is undone in dismiss.
 */
package com.android.app.ui.view.devices.info

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.android.app.ui.view.main.MainMenuActivity
import com.dorvonix.R
import com.dorvonix.databinding.ObjectMenuPopUpWindowBinding

class ObjectMenuPopupWindow(
    private val context: Context,
    private val mainMenuActivity: MainMenuActivity?,
    private val enabledDelete: Boolean = true,
    private val clickDeleteListener: () -> Boolean,
    private val enabledAutoConfig: Boolean = true,
    private val clickAutoConfigListener: () -> Boolean,
    binding: ObjectMenuPopUpWindowBinding = ObjectMenuPopUpWindowBinding.inflate(LayoutInflater.from(context), null, false)
) : PopupWindow(
    binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {

    override fun dismiss() {
        mainMenuActivity?.restoreDim()
        super.dismiss()
    }

    init {
        animationStyle = R.style.popup_window_animation
        // With a null activity, no dim is set here and none is restored in dismiss.
        mainMenuActivity?.setDim(180)
        with(binding) {
            itemDelete.isEnabled = enabledDelete
            if (enabledDelete) {
                itemDelete.alpha = 1f
                itemDelete.setOnClickListener {
                    // A false result leaves the popup open, so the callback decides whether the
                    // action completed.
                    if(clickDeleteListener.invoke()) {

                        this@ObjectMenuPopupWindow.dismiss()
                    }
                }
            } else {
                // A disabled item stays visible at 40% opacity and gets no click listener.
                itemDelete.alpha = 0.4f
            }
            itemAutoConfig.isEnabled = enabledAutoConfig
            if (enabledAutoConfig) {
                itemAutoConfig.alpha = 1f
                itemAutoConfig.setOnClickListener {
                    if(clickAutoConfigListener.invoke()) {
                        this@ObjectMenuPopupWindow.dismiss()
                    }
                }
            } else {
                itemAutoConfig.alpha = 0.4f
            }
        }
    }
}
