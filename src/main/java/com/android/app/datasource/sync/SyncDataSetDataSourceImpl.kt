/*
 * Marks local sync entities either as pending upload, with a write timestamp and a created,
 * updated or deleted action, or as matching the server copy. Both methods change the passed entity
 * in place and do nothing when it is null.
 */
package com.android.app.datasource.sync

import com.android.app.datasource.SyncDataSetDataSource
import com.android.app.entity.TLocalEntityInterface
import com.android.app.entity.sync.SyncActionStatus
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SyncDataSetDataSourceImpl @Inject constructor(
) : SyncDataSetDataSource {
    fun getDatePending() = Date().time

    override suspend fun setEntityPending(entity: TLocalEntityInterface?, isUpdate: Boolean, isDeleted: Boolean, wantsPending: Boolean) {
        entity?.run {
            pending = wantsPending
            deleted = isDeleted
            dateLastWritePending = getDatePending()

            // Deletion takes priority over update, so isDeleted true with isUpdate true gives
            // DELETED.
            actionStatus = when {
                isDeleted -> SyncActionStatus.DELETED.action
                isUpdate -> SyncActionStatus.UPDATED.action
                else -> SyncActionStatus.CREATED.action
            }
        }
    }

    /**
     * Leaves dateLastWritePending unchanged and clears only the pending and deleted flags.
     */
    override suspend fun setEntityServer(entity: TLocalEntityInterface?) {
        entity?.run {
            pending = false
            deleted = false
            actionStatus = SyncActionStatus.SERVER.action
        }
    }
}
