package com.android.app.ui.view.main

/**
 * False is a no-op; only true calls showErrorSync.
 */
private suspend fun MainMenuActivity.handleErrorRequested(errorRequested: Boolean) {
    if (errorRequested) showErrorSync() // on Error request.
}
