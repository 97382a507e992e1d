/*
 * Shows the mapping step of onboarding for one device taken from the fragment arguments, and hands
 * each choice to the hosting OnBoardingActivity. onCreate reads the device before any view exists.
 * Both the skip callback registered in onCreateView and the start button handler then use it.
 * Skipping goes to the finish screen, and the button opens the mapping layout.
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

class OnboardingMappingFragment : BaseOnboardingFragment(), View.OnClickListener {

  /**
   * Filled from the "dorvonixDevice" argument in onCreate.
   */
  var device: DorvonixDevice? = null
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    device = arguments?.getSerializable("dorvonixDevice") as DorvonixDevice
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_onboarding_mapping, container, false)
    val activity = activity
    if (activity != null && activity is OnBoardingActivity) {
      // The lambda reads device when skip is pressed, not when it is registered, and passes null
      // as the second argument.
      activity.manageSkipButtonVisibility(true) { activity.goToFinishScreen(device, null) }
    }
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The fragment itself is the listener, and onClick tells views apart by id.
    requireView().findViewById<MaterialButton>(R.id.startMapping).setOnClickListener(this)
  }

  override fun onClick(v: View?) {
    if (v?.id == R.id.startMapping) {
      (activity as OnBoardingActivity).goToMappingLayout(device)
    }
  }
}
