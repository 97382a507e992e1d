/*
 * Turns a version-check response into a CheckVersionEntity of two flags, where a missing data
 * object or a missing flag counts as false.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.CheckVersionRemote
import com.android.app.entity.CheckVersionEntity
import javax.inject.Inject

class CheckVersionMapper @Inject constructor() {
    fun fromRemote(remote: CheckVersionRemote) = CheckVersionEntity(
        remote.data?.isForbidden ?: false,
        remote.data?.hard ?: false,
    )
}
