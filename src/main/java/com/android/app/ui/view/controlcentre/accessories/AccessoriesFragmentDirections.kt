/*
 * Builds the navigation action from the accessories screen to the Alexa web view; callers reach it
 * only through the companion factory, since the carrying class is private.
 */
package com.android.app.ui.view.controlcentre.accessories

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.R

class AccessoriesFragmentDirections private constructor() {
  private data class ActionAccessoriesFragmentToAlexaWebViewFragment(
    val alexaWebUrl: String
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_accessoriesFragment_to_alexaWebViewFragment

    override val arguments: Bundle
      get() {
        // A new Bundle holding the URL is built each time the arguments are read.
        val result = Bundle()
        result.putString("alexaWebUrl", this.alexaWebUrl)
        return result
      }
  }

  companion object {
    public fun actionAccessoriesFragmentToAlexaWebViewFragment(alexaWebUrl: String): NavDirections =
        ActionAccessoriesFragmentToAlexaWebViewFragment(alexaWebUrl)
  }
}
