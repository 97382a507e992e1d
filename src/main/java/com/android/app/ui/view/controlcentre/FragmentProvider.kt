/*
 * Returns the fragment it was built with on every call.
 */
package com.android.app.ui.view.controlcentre

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
