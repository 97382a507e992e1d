package com.android.app.ui.view.main

import com.android.app.entity.sync.SyncStatus
import com.android.app.ui.model.HideLoader
import kotlinx.coroutines.delay

/**
 * Handles the result of a synchronization process triggered during logout.
 *
 * This function is responsible for managing the UI feedback and the logout flow based on the
 * status of the data synchronization:
 * - Ignores 'Started' statuses.
 * - Hides the loader and performs the logout on 'Completed'.
 * - If 'CompletedWarning' occurs due to permission errors, it notifies the UI, clears the
 *   permission errors, and then hides the loader and logs out.
 * - If 'SyncError' occurs, it hides the loader, resets the sync status, and notifies the UI.
 *
 * @param status The [SyncStatus] received from the synchronization process.
 */
internal suspend fun MainViewModel.handleLogoutSyncStatus(status: SyncStatus) {
        // Only Completed and a permission CompletedWarning log out. SyncError keeps the session
        // and shows an error instead. A CompletedWarning without permission errors does nothing,
        // so the loader stays shown.
        when (status) {
            is SyncStatus.Started -> {}
            is SyncStatus.Completed -> {
                _showLoader.emit(HideLoader)
                forceLogout()
            }
            is SyncStatus.CompletedWarning -> {
                if(status.errorPermissions) {
                    _showErrorPermissionMessage.emit(true)
                    syncInstallationsRepository.clearErrorsPermissions()
                    // Pause 700 ms between showing the permission message and hiding the loader,
                    // then logging out.
                    delay(700L)
                    _showLoader.emit(HideLoader)
                    forceLogout()
                }
            }
            is SyncStatus.SyncError -> {
                _showLoader.emit(HideLoader)
                syncInstallationsRepository.resetStatus()
                _showErrorSync.emit(true)
            }
            else -> {}
        }
}
