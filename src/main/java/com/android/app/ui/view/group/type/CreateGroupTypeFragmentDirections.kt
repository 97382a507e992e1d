/*
 * Typed navigation directions for the two actions leaving the group-type screen. One goes to
 * device selection with optional group and scene strings, and the other goes to the scene-type
 * screen with no arguments. Because the constructor is private, instances come only from the
 * companion factories.
 */
package com.android.app.ui.view.group.type

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.R

class CreateGroupTypeFragmentDirections private constructor() {
  private data class ActionCreateGroupTypeFragmentToCreateGroupDevicesFragment(
    public val groupType: String? = null,
    public val sceneType: String? = null,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_createGroupTypeFragment_to_createGroupDevicesFragment

    /**
     * A new Bundle is built on each read, and both keys are always put, even when their values are
     * null.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("groupType", this.groupType)
        result.putString("sceneType", this.sceneType)
        return result
      }
  }

  public companion object {
    public fun actionCreateGroupTypeFragmentToCreateGroupDevicesFragment(groupType: String? = null,
        sceneType: String? = null): NavDirections =
        ActionCreateGroupTypeFragmentToCreateGroupDevicesFragment(groupType, sceneType)

    /**
     * ActionOnlyNavDirections wraps just the action id, so this route carries an empty argument
     * bundle.
     */
    public fun actionCreateGroupTypeFragmentToCreateGroupSceneTypeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_createGroupTypeFragment_to_createGroupSceneTypeFragment)
  }
}
