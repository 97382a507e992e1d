/*
 * Builds the NavDirections for the goToMappingTipsFragment action. The companion factory is the
 * only way to create one, and it hides the private data class behind the NavDirections interface.
 * Whenever navigation reads the arguments, the getter packs the three fields into a Bundle keyed
 * by their own names.
 */
package com.android.app.ui.view.layout.mappingchoose

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.R

class ChooseMappingFragmentDirections private constructor() {
  private data class GoToMappingTipsFragment(
    public val dorvonixDeviceId: String = "",
    public val isFromOnboardingMapping: Boolean = false,
    public val isAdvanced: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.goToMappingTipsFragment

    /**
     * Each read creates a new Bundle, so a caller that changes the returned Bundle does not change
     * this object or later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
        result.putBoolean("isFromOnboardingMapping", this.isFromOnboardingMapping)
        result.putBoolean("isAdvanced", this.isAdvanced)
        return result
      }
  }

  public companion object {
    public fun goToMappingTipsFragment(dorvonixDeviceId: String = "", isFromOnboardingMapping:
        Boolean = false, isAdvanced: Boolean = false): NavDirections =
        GoToMappingTipsFragment(dorvonixDeviceId, isFromOnboardingMapping, isAdvanced)
  }
}
