/*
 * Checks whether the app needs a forced update by passing the app version straight to the remote
 * data source and returning its nullable result unchanged.
 */
package com.android.app.repository

import com.android.app.datasource.OutApiDataSource
import com.android.app.entity.forceupdate.ForceUpdate
import javax.inject.Inject

class CheckForceUpdateApiRepositoryImpl @Inject constructor(
    private val outApiDataSource: OutApiDataSource,
) : CheckForceUpdateRepository {
    override suspend fun checkForceUpdate(versionApp: String): ForceUpdate? {
        return outApiDataSource.checkForceUpdate(versionApp)
    }
}
