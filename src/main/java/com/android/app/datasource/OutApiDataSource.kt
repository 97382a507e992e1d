/*
 * Contract for asking a remote service whether this app version must update.
 */
package com.android.app.datasource

import com.android.app.entity.forceupdate.ForceUpdate

interface OutApiDataSource {
    suspend fun checkForceUpdate(versionApp: String): ForceUpdate?
}
