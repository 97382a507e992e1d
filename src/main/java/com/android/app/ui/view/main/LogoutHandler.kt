package com.android.app.ui.view.main

/**
 * Only a true value prompts through askLogout; false does nothing.
 */
internal fun MainMenuActivity.handleLogout(shouldLogout: Boolean) {
    if (shouldLogout) {
        askLogout()
    }
}
