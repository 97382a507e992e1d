/*
 * Routes a sync status: a warning triggers the permission check, an error is shown, and other
 * statuses are ignored.
 */
package com.android.app.ui.view.main

import com.android.app.entity.sync.SyncStatus

fun MainViewModel.handleSyncStatus(syncStatus: SyncStatus) {
    when (syncStatus) {
        is SyncStatus.CompletedWarning -> checkErrorPermissions()
        is SyncStatus.SyncError -> silverCloudErrors.showError(syncStatus)
        else -> {
            // Nothing to do here
        }
    }
}
