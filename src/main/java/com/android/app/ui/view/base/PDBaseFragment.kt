package com.android.app.ui.view.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

/**
 * A [BaseFragment] that gets its own dependencies in [inject], once it is created.
 */
abstract class PDBaseFragment<V : ViewBinding> : BaseFragment<V>() {

    abstract fun inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
    }
}
