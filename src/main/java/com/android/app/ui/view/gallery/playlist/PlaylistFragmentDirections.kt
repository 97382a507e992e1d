/*
 * Builds argument-free navigation directions for the add-playlist-effect action.
 */
package com.android.app.ui.view.gallery.playlist

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.R

/**
 * Never instantiated; callers use only the companion function.
 */
class PlaylistFragmentDirections private constructor() {
    companion object {
        fun actionToAddPlaylistEffectFragment() : NavDirections = ActionOnlyNavDirections(R.id.action_to_addPlaylistEffectFragment)
    }
}
