package com.android.app.ui.view.main

/**
 * Only a true value runs askLogoutSync; false leaves everything unchanged.
 */
private suspend fun MainMenuActivity.handleLogoutRequested(logoutRequested: Boolean) {
    if (logoutRequested) askLogoutSync() // on Logout request.
}
