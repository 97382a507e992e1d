/*
 * Reacts to sync status updates by hiding the view model's loader. On a sync error it also reports
 * the held action response as an error.
 */
package com.android.app.ui.view.devices.info

import com.android.app.entity.sync.SyncStatus
import com.android.app.ui.model.HideLoader
import com.dorvonix.entities.responses.TwActionResponse

class MoveSyncStatusHandler(private val model: ObjectDetailViewModel, private val response: TwActionResponse) {
    suspend operator fun invoke(status: SyncStatus) {
        // Started and None leave the loader showing. Any status not matched by name falls to the
        // else branch and hides it.
        when (status) {
            is SyncStatus.Started -> { // Nothing to do here
            }

            is SyncStatus.Completed -> {
                model._loaderFlow.emit(HideLoader)
            }

            is SyncStatus.SyncError -> {
                model._loaderFlow.emit(HideLoader)
                // The loader is hidden before the error is created, and false is passed as the
                // second argument.
                model.createError(response, false)
            }

            is SyncStatus.CompletedWarning -> {
                // A warning hides the loader only when it carries a permission error; otherwise
                // the loader stays up.
                if (status.errorPermissions) {
                    model._loaderFlow.emit(HideLoader)
                }
            }

            is SyncStatus.None -> {

            }

            else -> {
                model._loaderFlow.emit(HideLoader)
            }
        }
    }
}
