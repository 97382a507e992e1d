package com.android.app.ui.view.base

import androidx.viewbinding.ViewBinding

/**
 * A screen with a view binding that keeps no references past its view.
 */
abstract class PDBaseFragment<V : ViewBinding> : BaseFragmentV2<V>() {

    override fun releaseBinding() {}
}
