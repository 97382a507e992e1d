/*
 * Builds the navigation actions that leave the music association screen, each a NavDirections
 * pairing an action id with a Bundle of arguments. The class cannot be instantiated; callers use
 * the companion factories, which wrap their parameters in private data classes. goToFinish
 * delegates to the shared NavigationOnboardingDirections.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class DorvonixMusicAssociationFragmentDirections private constructor() {
  private data class GoToDorvonixMusicNetworkChooser(
    val isFromWifi: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.goToDorvonixMusicNetworkChooser

    /**
     * A fresh Bundle is built on each read, and "isFromWifi" is the key
     * DorvonixMusicNetworkChooserFragment reads with getBoolean.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromWifi", this.isFromWifi)
        return result
      }
  }

  private data class GoToErrorMessage(
    val errorMessage: String? = null,
    val errorTitle: String? = null,
    val wifiName: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.goToErrorMessage

    /**
     * All three keys are always written, and null parameters are stored as null entries.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("errorMessage", this.errorMessage)
        result.putString("errorTitle", this.errorTitle)
        result.putString("wifiName", this.wifiName)
        return result
      }
  }

  companion object {
    fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

    /**
     * isFromWifi defaults to false, the same fallback the destination uses.
     */
    fun goToDorvonixMusicNetworkChooser(isFromWifi: Boolean = false): NavDirections =
        GoToDorvonixMusicNetworkChooser(isFromWifi)

    fun goToErrorMessage(
      errorMessage: String? = null,
      errorTitle: String? = null,
      wifiName: String? = null
    ): NavDirections = GoToErrorMessage(errorMessage, errorTitle, wifiName)
  }
}
