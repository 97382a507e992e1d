/*
 * Contract for checking an app version for a forced update; the result is nullable.
 */
package com.android.app.repository

import com.android.app.entity.forceupdate.ForceUpdate

interface CheckForceUpdateRepository {
    suspend fun checkForceUpdate(versionApp: String): ForceUpdate?
}
