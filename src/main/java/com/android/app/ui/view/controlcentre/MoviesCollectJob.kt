package com.android.app.ui.view.controlcentre

/**
 * Flow collection job for the control center's movies model. Collects the view
 * model's movies flow and forwards each emission to [MoviesCollector].
 */
class MoviesCollectJob(private val fragment: ControlCentreFragment) {

    suspend operator fun invoke() {
        // Suspends for as long as the movies flow is active; cancelling the calling coroutine
        // stops it.
        fragment.viewModel.movies.collect(MoviesCollector(fragment))
    }
}
