/*
 * Exposes the two global mapping navigation actions as NavDirections by delegating to
 * NavigationLayoutDirections. Because the constructor is private, callers use only the companion
 * functions.
 */
package com.dorvonix.gui.fragment.layout

import androidx.navigation.NavDirections
import com.dorvonix.NavigationLayoutDirections

public class MappingTipsFragmentV2Directions private constructor() {
  public companion object {
    public fun actionGlobalChooseMappingFragment(): NavDirections =
        NavigationLayoutDirections.actionGlobalChooseMappingFragment()

    public fun actionGlobalMappingTipsFragmentV2(): NavDirections =
        NavigationLayoutDirections.actionGlobalMappingTipsFragmentV2()
  }
}
