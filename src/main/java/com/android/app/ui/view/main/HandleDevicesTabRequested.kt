package com.android.app.ui.view.main

import com.dorvonix.R

private suspend fun MainMenuActivity.handleDevicesTabRequested(devicesTabRequested: Boolean) {
    if (devicesTabRequested)
        // Setting selectedItemId acts like a tap, so the item-selected listener also runs.
        binding.bottomNavigation.selectedItemId = R.id.navigation_devices
}
