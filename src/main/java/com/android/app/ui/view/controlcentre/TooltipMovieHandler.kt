package com.android.app.ui.view.controlcentre

/**
 * Functor that forwards movie tooltip requests to the fragment's tooltip renderer.
 */
class TooltipMovieHandler(private val fragment: ControlCentreFragment) {

    /**
     * Passes view, item and config straight through without checks.
     */
    operator fun invoke(data: ControlCentreViewModel.TooltipMovieModel) {
        fragment.showTooltipForAnimation(data.view, data.item, data.config)
    }
}
