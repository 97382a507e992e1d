/*
 * Builds navigation directions for leaving the group-type screen. One action puts an optional
 * group type string into its argument bundle, and the other carries no arguments. The private
 * constructor means callers reach both only through the companion factory functions.
 */
package com.dorvonix.gui.fragment.groups

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.R

@Suppress("UNUSED", "PrivatePropertyName")
class CreateGroupTypeFragmentDirections private constructor() {
    private data class ActionCreateGroupTypeFragmentToCreateGroupDevicesFragment(
            val groupType: String? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_createGroupTypeFragment_to_createGroupDevicesFragment

        /**
         * A new Bundle is built on each read, and a null groupType is still stored under the
         * "groupType" key.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("groupType", this.groupType)
                return result
            }
    }

    companion object {
        fun actionCreateGroupTypeFragmentToCreateGroupDevicesFragment(groupType: String? = null):
                NavDirections = ActionCreateGroupTypeFragmentToCreateGroupDevicesFragment(groupType)

        fun actionCreateGroupTypeFragmentToCreateGroupSceneTypeFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_createGroupTypeFragment_to_createGroupSceneTypeFragment)
    }
}
