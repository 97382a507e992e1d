/*
 * Shows mapping tips during onboarding and offers two ways onward. The skip button, set up in
 * onCreateView through the hosting OnBoardingActivity, jumps to the finish screen. The goToMapping
 * button opens the mapping layout. Both paths use the device that onCreate reads from the
 * "dorvonixDevice" argument.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.dorvonix.R
import com.dorvonix.gui.activity.OnBoardingActivity
import com.dorvonix.model.DorvonixDevice

class MappingTipsFragment : BaseOnboardingFragment(), View.OnClickListener {
    var device: DorvonixDevice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "dorvonixDevice" argument is required; the non-null cast throws without it.
        device = arguments?.getSerializable("dorvonixDevice") as DorvonixDevice
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_mapping_tips, container, false)
        (activity as? OnBoardingActivity)?.apply {
            (manageSkipButtonVisibility(true) {
                // Skip goes straight to the finish screen with this fragment's device and null as
                // the second argument.
                this.goToFinishScreen(this@MappingTipsFragment.device, null)
            })
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.goToMapping).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Clicks from other views are ignored, and so are clicks while device is null. The
        // unchecked cast requires the host to be OnBoardingActivity.
        if (v?.id == R.id.goToMapping && device != null) {
            (activity as OnBoardingActivity).goToMappingLayout(device!!)
        }
    }
}
