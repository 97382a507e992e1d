package com.android.app.ui.view.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

/**
 * A screen with a view binding that keeps no references past its view, with an injection step of
 * its own that runs when the fragment is created.
 */
abstract class PDBaseFragment<V : ViewBinding> : BaseFragmentV2<V>() {

    abstract fun inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
    }

    override fun releaseBinding() {}
}
