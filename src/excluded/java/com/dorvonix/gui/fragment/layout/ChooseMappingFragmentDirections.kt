/*
 * Supplies navigation directions from the mapping-choice screen: one local action without
 * arguments, plus two global actions that delegate to NavigationLayoutDirections, each returned as
 * NavDirections for a NavController.
 */
package com.dorvonix.gui.fragment.layout

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationLayoutDirections
import com.dorvonix.R

@Suppress("UNUSED", "PrivatePropertyName")
class ChooseMappingFragmentDirections private constructor() {
    companion object {
        fun actionChooseMappingFragmentToMappingTipsFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_chooseMappingFragment_to_mappingTipsFragment)

        fun actionGlobalChooseMappingFragment(): NavDirections =
                NavigationLayoutDirections.actionGlobalChooseMappingFragment()

        fun actionGlobalMappingTipsFragmentV2(): NavDirections =
                NavigationLayoutDirections.actionGlobalMappingTipsFragmentV2()
    }
}
