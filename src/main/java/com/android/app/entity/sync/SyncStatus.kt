/*
 * Models a sync's state as a sealed hierarchy: singleton objects for stateless phases and data
 * classes carrying error details, so a when can match every case exhaustively.
 */
package com.android.app.entity.sync

sealed class SyncStatus {
    object None : SyncStatus()
    object Started : SyncStatus()
    object Completed : SyncStatus()

    data class SyncError(var status: String? = "",
                         var message: String = "",
                         var statusInt: Int = 0,
                         var errorNetwork: Boolean = false,
                         var errorApi: Boolean = false,
                        ) : SyncStatus()

    /**
     * Like SyncError plus an errorPermissions flag; every field has a default.
     */
    data class CompletedWarning(
                         var status: String? = "",
                         var message: String = "",
                         var statusInt: Int = 0,
                         var errorNetwork: Boolean = false,
                         var errorApi: Boolean = false,
                         var errorPermissions: Boolean = false
                        ) : SyncStatus()

}
