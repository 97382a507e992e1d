/*
 * Shows a loading screen while the saved device list is restored, then moves the host
 * OnBoardingActivity to the device type step after a fixed delay. The delay counts only while the
 * fragment is resumed. onResume restarts it and onPause cancels it, so coming back to the screen
 * starts the full wait again.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvonix.R
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.gui.activity.OnBoardingActivity

class SplashFragment : BaseOnboardingFragment() {

  private var timeoutHandler: Handler = Handler()
  /**
   * Checks the host when the timer fires, and does nothing if the fragment has no
   * OnBoardingActivity at that moment.
   */
  private var timeoutAction: Runnable = Runnable {
    val parentActivity = activity
    if (parentActivity is OnBoardingActivity) {
      parentActivity.goToDeviceType()
    }
  }

  private fun startWatchDog() {
    // Removing any pending run first keeps at most one queued, so two starts in a row do not move
    // on twice.
    stopWatchDog()
    // The delay is 11000 ms, or 11 seconds after each resume.
    timeoutHandler.postDelayed(timeoutAction, 11000)
  }

  private fun stopWatchDog() {
    timeoutHandler.removeCallbacks(timeoutAction)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Restores the saved device list.
    DevicesManager.getInstance().restoreDeviceList(context)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_loading_devices, container, false)
  }

  override fun onPause() {
    super.onPause()
    stopWatchDog()
  }

  override fun onResume() {
    super.onResume()
    startWatchDog()
  }

  companion object {
    @JvmStatic
    fun newInstance(): SplashFragment {
      return SplashFragment().also { it.arguments = Bundle() }
    }
  }
}
