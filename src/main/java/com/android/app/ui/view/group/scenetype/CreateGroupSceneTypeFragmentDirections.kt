/*
 * Typed navigation directions for the single action from the scene-type screen to device
 * selection. The private constructor means callers can only get an instance through the companion
 * factory.
 */
package com.android.app.ui.view.group.scenetype

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.R

class CreateGroupSceneTypeFragmentDirections private constructor() {
  private data class ActionCreateGroupSceneTypeFragmentToCreateGroupDevicesFragment(
    public val groupType: String? = null,
    public val sceneType: String? = null,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_createGroupSceneTypeFragment_to_createGroupDevicesFragment

    /**
     * A new Bundle is built on every read, and both keys are put even when their values are null,
     * so the destination always finds both keys.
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
    public fun actionCreateGroupSceneTypeFragmentToCreateGroupDevicesFragment(groupType: String? =
        null, sceneType: String? = null): NavDirections =
        ActionCreateGroupSceneTypeFragmentToCreateGroupDevicesFragment(groupType, sceneType)
  }
}
