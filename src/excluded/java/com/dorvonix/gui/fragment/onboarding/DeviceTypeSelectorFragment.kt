/*
 * Lets the user pick which device generation to set up by tapping one of three images. Each image
 * id maps to a DeviceGeneration value, Gen1, Gen2 or Music, passed to the host activity's
 * setDeviceType. Building the view also shows the host's skip button, wired to go to the main
 * activity. Every action applies only when the host is an OnBoardingActivity.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dorvonix.R
import com.dorvonix.gui.activity.OnBoardingActivity

class DeviceTypeSelectorFragment : BaseOnboardingFragment(), View.OnClickListener {

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        val view = inflater.inflate(R.layout.fragment_device_type_selector, container, false)
        // The fragment is the click listener for all three images, and onClick tells them apart by
        // view id.
        view.findViewById<ImageView>(R.id.gen1Setup).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.gen2Setup).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.genMusicSetup).setOnClickListener(this)

        activity?.let { fragmentActivity ->
            if (fragmentActivity is OnBoardingActivity) {
                // Shows the skip button and supplies its action, which leaves onboarding for the
                // main activity.
                fragmentActivity.manageSkipButtonVisibility(true) { fragmentActivity.goToMainActivity() }
            }
        }
        return view
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id falls through every branch and does nothing.
        when (v?.id) {
            R.id.gen1Setup -> {
                val activity = activity
                if (activity != null && activity is OnBoardingActivity) {
                    activity.setDeviceType(OnBoardingActivity.DeviceGeneration.Gen1)
                }
            }

            R.id.gen2Setup -> {
                val activity = activity
                if (activity != null && activity is OnBoardingActivity) {
                    activity.setDeviceType(OnBoardingActivity.DeviceGeneration.Gen2)
                }
            }

            R.id.genMusicSetup -> {
                val activity = activity
                if (activity != null && activity is OnBoardingActivity) {
                    activity.setDeviceType(OnBoardingActivity.DeviceGeneration.Music)
                }
            }
        }
    }


    //endregion
}
