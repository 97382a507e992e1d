/*
 * Shows the step after a music device was found and routes its one button to one of two next
 * steps. Arguments are read once in onCreate, and onCreateView relabels the button when the flow
 * came from Wi-Fi. The click sends the activity either to the finish screen with the device or to
 * the BluFi network settings.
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

class DorvonixMusicNetworkChooserFragment : BaseOnboardingFragment() {
  private var isFromWifi = false
  private var dorvonixDevice: DorvonixDevice? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing arguments Bundle and a missing key both fall back to false.
    isFromWifi = arguments?.getBoolean("isFromWifi", false) ?: false
    // With no "dorvonixDevice" entry, the field stays null, and goToFinishScreen then receives
    // null.
    dorvonixDevice = arguments?.getSerializable("dorvonixDevice") as DorvonixDevice?
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_dorvonix_music_network_chooser, container, false)
    if (isFromWifi) {
      view.findViewById<MaterialButton>(R.id.buttonConnectToWifi)?.setText(R.string.global_ok)
    }
    // Both branches need an OnBoardingActivity host; with any other host the click does nothing.
    view.findViewById<MaterialButton>(R.id.buttonConnectToWifi).setOnClickListener {
      if (isFromWifi && activity is OnBoardingActivity) {
        (activity as OnBoardingActivity).goToFinishScreen(dorvonixDevice)
      } else if (activity is OnBoardingActivity) {
        (activity as OnBoardingActivity).goToBluFiNetworkSettings()
      }
    }
    return view
  }
}
