/*
 * Fetches the force-update data and compares the server's minimum version with the app's by major,
 * then minor, then patch. ForceUpdateMapper builds the result from that comparison, and any
 * non-success API result gives ForceUpdate(false).
 */
package com.android.app.datasource

import com.android.app.entity.forceupdate.ForceUpdate
import com.android.app.entity.versioning.Semver
import com.android.app.manager.forceupdate.ForceUpdateMapper
import com.slack.eithernet.ApiResult
import com.dorvonix.network.api.CloudKeyAuthApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OutApiDataSourceImpl @Inject constructor(
    private val api: CloudKeyAuthApi,
    private val forceUpdateMapper: ForceUpdateMapper
) : OutApiDataSource {

    override suspend fun checkForceUpdate(versionApp: String): ForceUpdate? {
        return when (val result = api.getForceUpdate()) {
            is ApiResult.Success -> {
                val forceBefore = result.value.forceBefore.orEmpty()
                val serverVersion = Semver(forceBefore)
                // Example: server 2.3.0 and app 2.2.9 share a major, so the minor check 3 <= 2
                // fails and an update is forced, while app 2.3.0 passes all three checks and is
                // not forced.
                val deviceVersion = Semver(versionApp)
                // Update is forced when the app version is older than the server's minimum version
                val isNeedForceUpdate = !(serverVersion.major.toInt() <= deviceVersion.major.toInt() &&
                        (serverVersion.major.toInt() != deviceVersion.major.toInt() || serverVersion.minor.toInt() <= deviceVersion.minor.toInt()) &&
                        (serverVersion.major.toInt() != deviceVersion.major.toInt() || serverVersion.minor.toInt() != deviceVersion.minor.toInt() || serverVersion.patch.toInt() <= deviceVersion.patch.toInt()))
                // The mapper receives the raw response as well as the computed flag.
                forceUpdateMapper.getForceUpdateData(isNeedForceUpdate, result.value)
            }
            else -> ForceUpdate(false)
        }
    }
}
