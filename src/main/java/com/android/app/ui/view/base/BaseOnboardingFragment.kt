/*
 * Base for onboarding screens. Each time a view is created, it hides the host activity's skip
 * button and registers a back-press callback, tied to the view lifecycle, that swallows back
 * presses unless isBackEnabled returns true. Two checks read the Bluetooth and location state and,
 * when a service is off, send the user back through the activity's goToTryAgain with a message.
 */
package com.android.app.ui.view.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import com.android.app.ui.ext.checkBluetoothServiceStatus
import com.android.app.ui.ext.checkLocationServiceStatus
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.dorvonix.R

abstract class BaseOnboardingFragment<V : ViewBinding> : BaseHiltFragment<V>() {

    /**
     * Override and return true to let back presses reach the other handlers.
     */
    open fun isBackEnabled() : Boolean {
        return false
    }

    private val avoidBackPresssedCallback =
        object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                // Swallows the back press while enabled
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? BaseOnBoardingActivity)?.resetSkipButtonVisibility()

        // Block back navigation unless the fragment allows it
        avoidBackPresssedCallback.isEnabled = !isBackEnabled()
        // The same callback object is added again at each onViewCreated; viewLifecycleOwner
        // removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            avoidBackPresssedCallback
        )
    }

    /**
     * A null status, which also covers a missing context, is treated as unsupported: a toast, a
     * retry with no dialog, and false; false shows the disabled message; only true passes.
     */
    fun checkBluetoothService(): Boolean {
        // The host is cast to OnBoardingActivity, so under another host the checks still fail but
        // navigate nowhere.
        val activity = activity as? OnBoardingActivity
        val onRes = context?.let{checkBluetoothServiceStatus(it)}

        if (onRes == null) {
            Toast.makeText(context, "Device doesn't support Bluetooth", Toast.LENGTH_SHORT)
                .show()
            if (activity != null) activity.goToTryAgain()
            return false
        }
        if (onRes  != true) {
            if (activity != null) activity.goToTryAgain(getString(R.string.main_bt_disable_msg))
            return false
        }

        return true
    }

    fun checkLocationService(): Boolean {
        val activity = activity as? OnBoardingActivity
        val onRes = context?.let{checkLocationServiceStatus(it)}

        // Only an explicit false fails; a null status from a missing context counts as passing.
        if (onRes == false) {
            activity?.goToTryAgain(getString(R.string.main_location_disable_msg))
            return false
        }

        return true
    }

}
