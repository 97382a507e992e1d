package com.android.app.ui.view.main

private suspend fun MainMenuActivity.handleForceLogoutRequested(forceLogoutRequested: Boolean) {
    // Unlike the logout request, askLogoutSync is skipped and forceLogout runs directly.
    if (forceLogoutRequested) forceLogout()
}
