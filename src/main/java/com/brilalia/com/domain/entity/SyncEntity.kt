/*
 * Mutable sync state holding master and slave ids, a SyncMode string and a compatibility code;
 * defaults are empty ids, NONE and the default compat mode.
 */
package com.brilalia.com.domain.entity

import com.android.app.usecase.SetGroupMasterUseCase.CompatMode

data class SyncEntity(
    var masterId: String = "",
    var mode: String = SyncMode.NONE.value,
    var slaveId: String = "",
    var compatMode: Int = CompatMode.COMPAT_MODE_DEFAULT.value,
)
