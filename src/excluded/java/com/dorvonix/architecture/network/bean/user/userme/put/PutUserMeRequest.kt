/*
 * Reuses every UserMeInformation field as a profile update body and adds explicit accessors for
 * the inherited sync pending status.
 */
package com.dorvonix.architecture.network.bean.user.userme.put

import com.dorvonix.architecture.network.bean.user.userme.get.UserMeInformation
import com.dorvonix.architecture.sync.SyncLayer

class PutUserMeRequest : UserMeInformation() {

    fun setPendingStatus(action: SyncLayer.PendingStatus?) {
        _pendingStatus = action
    }

    fun getPendingStatus(): SyncLayer.PendingStatus? {
        return _pendingStatus
    }
}
