/*
 * Typed navigation from the scene-type step to the devices step, carrying two optional string
 * arguments under the keys groupType and mappingType.
 */
package com.dorvonix.gui.fragment.groups

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.R

class CreateGroupSceneTypeFragmentDirections private constructor() {
  private data class ActionCreateGroupSceneTypeFragmentToCreateGroupDevicesFragment(
    val groupType: String? = null,
    val mappingType: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_createGroupSceneTypeFragment_to_createGroupDevicesFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
          result.putString("groupType", this.groupType)
          result.putString("mappingType", this.mappingType)
        return result
      }
  }

  companion object {
    /**
     * Returns the private data class typed as plain NavDirections, so callers see only the action
     * id and the arguments.
     */
    fun actionCreateGroupSceneTypeFragmentToCreateGroupDevicesFragment(groupType: String? = null,
        mappingType: String? = null): NavDirections =
        ActionCreateGroupSceneTypeFragmentToCreateGroupDevicesFragment(groupType,
            mappingType)
  }
}
