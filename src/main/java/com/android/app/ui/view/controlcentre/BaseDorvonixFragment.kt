package com.android.app.ui.view.controlcentre

import androidx.viewbinding.ViewBinding
import com.android.app.ui.view.base.BaseFragmentV2

/**
 * A screen with a view binding that drops its adapters, layout managers and dialogs together with
 * its view.
 */
abstract class BaseDorvonixFragment<V : ViewBinding> : BaseFragmentV2<V>() {

    /**
     * Called while the binding is still set, before the view is released.
     */
    protected abstract fun clearReferences()

    override fun releaseBinding() {
        clearReferences()
    }
}
