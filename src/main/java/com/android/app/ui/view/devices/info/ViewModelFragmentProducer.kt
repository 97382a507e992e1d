/*
 * Wraps a fixed fragment as a function that returns that same instance on every call.
 */
package com.android.app.ui.view.devices.info

import androidx.fragment.app.Fragment

private class ViewModelFragmentProducer(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
