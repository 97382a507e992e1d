package com.android.app.ui.view.base

import androidx.viewbinding.ViewBinding

/**
 * A [BaseFragment] whose subclass says how it is injected: Hilt's generated base calls [inject]
 * when the fragment is attached.
 */
abstract class PDBaseFragment<V : ViewBinding> : BaseFragment<V>() {

    protected abstract fun inject()
}
