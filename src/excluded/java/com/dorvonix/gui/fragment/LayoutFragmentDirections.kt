/*
 * Builds navigation directions for the layout screen: two actions wrap action resource IDs in
 * ActionOnlyNavDirections, which carry no arguments, and two global actions are forwarded to
 * NavigationLayoutDirections.
 */
package com.dorvonix.gui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationLayoutDirections
import com.dorvonix.R

@Suppress("UNUSED", "KDocUnresolvedReference", "PrivatePropertyName", "LocalVariableName")
class LayoutFragmentDirections private constructor() {
  public companion object {
    public fun actionLayoutFragmentToChooseMappingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_layoutFragment_to_chooseMappingFragment)

    public fun actionLayoutFragmentToMappingTipsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_layoutFragment_to_mappingTipsFragment)

    /**
     * Returns whatever NavigationLayoutDirections builds, unchanged.
     */
    public fun actionGlobalChooseMappingFragment(): NavDirections =
        NavigationLayoutDirections.actionGlobalChooseMappingFragment()

    public fun actionGlobalMappingTipsFragmentV2(): NavDirections =
        NavigationLayoutDirections.actionGlobalMappingTipsFragmentV2()
  }
}
