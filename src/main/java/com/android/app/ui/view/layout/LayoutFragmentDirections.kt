/*
 * Provides two navigation actions, goToChooseMappingFragment and goToMappingTipsFragment. Each is
 * a private data class built only through its companion factory, so callers see just
 * NavDirections. Each arguments getter turns the fields into a Bundle for the destination to
 * unpack. For the choose-mapping action, ChooseMappingFragmentArgs.fromBundle reads back the same
 * two keys written here.
 */
package com.android.app.ui.view.layout

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.R

class LayoutFragmentDirections private constructor() {
  private data class GoToChooseMappingFragment(
    public val dorvonixDeviceId: String = "",
    public val isFromOnboardingMapping: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.goToChooseMappingFragment

    /**
     * These keys must match the ones ChooseMappingFragmentArgs reads. That class falls back to an
     * empty id and false when a key is absent.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
        result.putBoolean("isFromOnboardingMapping", this.isFromOnboardingMapping)
        return result
      }
  }

  private data class GoToMappingTipsFragment(
    public val dorvonixDeviceId: String = "",
    public val isFromOnboardingMapping: Boolean = false,
    public val isAdvanced: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.goToMappingTipsFragment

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
    /**
     * The defaults here equal those in ChooseMappingFragmentArgs, so leaving out an argument here
     * gives the same value as leaving the key out there.
     */
    public fun goToChooseMappingFragment(dorvonixDeviceId: String = "", isFromOnboardingMapping:
        Boolean = false): NavDirections = GoToChooseMappingFragment(dorvonixDeviceId,
        isFromOnboardingMapping)

    public fun goToMappingTipsFragment(dorvonixDeviceId: String = "", isFromOnboardingMapping:
        Boolean = false, isAdvanced: Boolean = false): NavDirections =
        GoToMappingTipsFragment(dorvonixDeviceId, isFromOnboardingMapping, isAdvanced)
  }
}
