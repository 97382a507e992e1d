package com.android.app.ui.view.controlcentre

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Flow collector for the control center's movies model. Submits the list to
 * the animations adapter, scrolls to the animation the adapter returns, if any, and
 * refreshes the animation content panel with the current LED mode.
 */
class MoviesCollector(private val fragment: ControlCentreFragment) : FlowCollector<ControlCentreViewModel.MoviesModel?> {

    override suspend fun emit(value: ControlCentreViewModel.MoviesModel?) {
        // Null emissions are skipped, leaving the list and animation panel unchanged.
        if (value == null) return
        Timber.tag("ControlCenterFrag").d("moviesLiveData: movies:${value.animations}")
        // No scroll happens when the adapter is absent or submitList returns null.
        fragment.animationsAdapter?.submitList(value.animations, value.previewByUniqueId)
            ?.let { fragment.scrollToAnimation(it.id) }
        // Runs even when no adapter is set.
        fragment.updateAnimationContent(value.ledMode)
    }
}
