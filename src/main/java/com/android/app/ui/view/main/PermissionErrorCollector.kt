package com.android.app.ui.view.main

import kotlinx.coroutines.flow.FlowCollector

/**
 * Uses the Boolean flow only as a trigger and never reads the emitted values.
 */
private class PermissionErrorCollector(private val activity: MainMenuActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        //show the permission error message, whatever the emitted value
        activity.showPermissionErrorMessage();
    }
}
